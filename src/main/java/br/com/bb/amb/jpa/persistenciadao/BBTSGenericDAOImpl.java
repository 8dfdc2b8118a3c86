package br.com.bb.amb.jpa.persistenciadao;

import br.com.bb.amb.jpa.persistencia.BBTSEclipseLinkPlataformaBanco;
import br.com.bb.amb.jpa.persistencia.BBTSHibernatePlataformaBanco;
import br.com.bb.amb.jpa.persistencia.BBTSQuery;
import br.com.bb.amb.jpa.util.BBTSObjetoUtil;

import com.google.common.collect.Sets;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;
import javax.transaction.Transactional;

/**
 * Responsável por efetuar a requisição dos métodos DAO.
 */
public abstract class BBTSGenericDAOImpl<T extends Serializable> implements BBTSInterfaceGenericDAO<T> {

  private EntityManager em;

  private String plataformaBD;

  /**
   * Método responsável por salvar determinado objeto no banco de dados.
   * 
   * @param bean
   *          Objeto a ser persistido.
   * 
   * @return T
   *           Objeto persistido.
   * 
   * @throws Exception
   *           Erro ao salvar o objeto.
   */
  @Override
  @Transactional
  public T salvar(T bean) throws Exception {
    try {
      // persist makes the passed bean itself managed, so returning it gives the caller the managed
      // instance.
      em.persist(bean);
      return bean;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por salvar determinada entidade no banco de dados.
   * 
   * @param beans
   *          Objetos a serem persistidos.
   * 
   * @return List<T>
   *           Lista de objetos persistidos.
   * 
   * @throws Exception
   *           Erro ao salvar o objeto.
   */
  @Transactional
  protected List<T> salvarEntidades(List<T> beans) throws Exception {
    try {
      // Each bean becomes managed in turn; if one fails, the ones before it are already in the
      // context and are rolled back with the transaction.
      for (T bean : beans) {
        em.persist(bean);
      }
      return beans;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por alterar determinado objeto no banco de dados.
   * 
   * @param bean
   *          Objeto a ser alterado.
   * 
   * @return T
   *           Objeto alterado.
   * 
   * @throws Exception
   *           Erro ao alterar o objeto.
   */
  @Override
  @Transactional
  public T alterar(T bean) throws Exception {
    try {
      return em.merge(bean);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por atualizar dados de determinado objeto no banco de dados.
   * 
   * @param bean
   *          Objeto a atualizar.
   * 
   * @return T
   *           Objeto atualizado.
   * 
   * @throws Exception
   *           Erro ao atualizar o objeto.
   */
  @Override
  @Transactional
  public T atualizar(T bean) throws Exception {
    try {
      // refresh overwrites the bean's state with what is in the database and needs a managed
      // instance; a detached bean throws an IllegalArgumentException.
      em.refresh(bean);
      return bean;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por excluir determinado objeto do banco de dados.
   * 
   * @param bean
   *          Objeto a ser excluído.
   * 
   * @throws Exception
   *           Erro ao excluir o objeto.
   */
  @Override
  @Transactional
  public void excluir(T bean) throws Exception {
    try {
      // remove needs a managed instance, so a detached bean is merged first and the managed copy
      // returned by merge is the one removed.
      bean = em.merge(bean);
      em.remove(bean);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por excluir determinados objetos do banco de dados.
   * 
   * @param beans
   *          Objetos a serem excluídos.
   * 
   * @throws Exception
   *           Erro ao excluir o objeto.
   */
  @Override
  @Transactional
  public void excluirEntidades(List<T> beans) throws Exception {
    try {
      for (T bean : beans) {
        // Flushing after both merge and remove sends each delete to the database right away, so a
        // failure shows up at the bean that caused it.
        bean = em.merge(bean);
        em.flush();
        em.remove(bean);
        em.flush();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por retornar determinada lista de objetos do banco de dados.
   * 
   * @param clazz
   *          Classe que será a origem na consulta.
   * 
   * @return List<T>
   *           Lista de objeto(s) consultados(s).
   */
  protected List<T> getEntidades(Class<?> clazz) {
    // The entity name is built from the canonical class name, so the class must be a mapped entity
    // the provider resolves by that name.
    return em.createQuery("SELECT tableEntidade FROM " + clazz.getCanonicalName() + " tableEntidade").getResultList();
  }

  /**
   * Método responsável por retornar determinada lista de objetos do banco de dados.
   * 
   * @param clazz
   *          Classe que será a origem na consulta.
   * @param orders
   *          Regras de ordenação do resultado.
   * 
   * @return List<T>
   *           Lista de objeto(s) consultados(s).
   */
  protected List<T> getEntidades(Class<?> clazz, List<String> orders) {

    String orderby = "";
    // A null or empty list gives no ORDER BY, so the rows come back in the database's own order.
    if (orders != null && !orders.isEmpty()) {
      StringBuilder builder = new StringBuilder();

      builder.append("ORDER BY ");
      String virgula = ",";
      int i = 0;
      // Adds a comma after every entry but the last; for example ["a.x ASC", "a.y"] becomes "ORDER
      // BY a.x ASC,a.y". Entries go straight into the JPQL text and need the tableEntidade alias.
      for (String order : orders) {
        if (i == orders.size() - 1) {
          virgula = "";
        }
        builder.append(order + virgula);
        i++;
      }
      orderby = builder.toString();
    }

    return em.createQuery("SELECT tableEntidade FROM " + clazz.getCanonicalName() + " tableEntidade " + orderby)
        .getResultList();
  }

  /**
   * Método responsável por retornar determinada lista de objetos do banco de dados dentro do range de dados pedidos
   * pela view.
   * 
   * @param clazz
   *          Classe que será a origem na consulta.
   * @param first
   *          Ponteiro de partida da pesquisa.
   * @param pageSize
   *          Quantidade de linha a ser buscada.
   * 
   * @return List<T>
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  protected List<T> getEntidades(Class<?> clazz, int first, int pageSize) throws Exception {
    try {
      Query query = em.createQuery("SELECT tableEntidade FROM " + clazz.getCanonicalName() + " tableEntidade");
      // A first of 0 and a first of 1 both start at the first row, so first is treated as a
      // 1-based row number; for example first 11 with pageSize 10 reads rows 11 to 20 (offset 10).
      if (first == 0) {
        query.setFirstResult(0);
      } else {
        query.setFirstResult(first - 1);
      }
      query.setMaxResults(pageSize);
      return query.getResultList();
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Método responsável por retornar a quantidade de registro(s) da entidade informada.
   * 
   * @param clazz
   *          Classe que será a origem na consulta.
   * 
   * @return Long
   *           Quantidade de registro(s).
   */
  protected Long getEntidadesCOUNT(Class<?> clazz) {
    // COUNT in JPQL gives a Long, which is why the cast holds.
    return (Long) em.createQuery("SELECT COUNT(tableEntidade) FROM " + clazz.getCanonicalName() + " tableEntidade")
        .getSingleResult();
  }

  /**
   * Método responsável por retornar determinado objeto do banco de dados.
   * 
   * @param pk
   *          Chave primária (PK) dada entidade.
   * @param clazz
   *          Classe/entidade que será a origem na consulta.
   * 
   * @return T
   *           Objeto consultado.
   * 
   * @throws Exception
   *           Erro ao obter a instância do objeto.
   */
  protected T getEntidade(Serializable pk, Class<?> clazz) throws Exception {
    // The unchecked cast is not checked at runtime; a class other than T leads to a
    // ClassCastException where the caller uses the result.
    return em.find((Class<T>) clazz, pk);
  }

  /**
   * Método responsável por retornar determinada entidade alvo da requisição SQL NamedQuery a partir do objeto da classe
   * BBTSQuery.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * 
   * @return List<T>
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  public List<T> consultarPorNamedQueryList(BBTSQuery<T> bbtsQuery) throws Exception {

    Query namedQuery = null;
    List<T> lista = null;

    try {
      namedQuery = em.createNamedQuery(bbtsQuery.getNomeConsultaNamedQuery());
      // Parameters are bound only when the filter map is set.
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        lista = namedQuery.getResultList();
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        lista = namedQuery.getResultList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável por retornar determinada entidade alvo da requisição SQL HQL a partir do objeto da classe
   * BBTSQuery.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param query
   *          Instrução HQL a ser executada.
   * 
   * @return List<T>
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  public List<T> consultarPorQueryHQLList(BBTSQuery<T> bbtsQuery, String query) throws Exception {

    Query namedQuery = null;
    List<T> lista = null;

    try {
      namedQuery = em.createQuery(query);
      // Same binding rule as the named-query version: each key of the filter map must match a
      // named parameter in the query text, or setParameter fails.
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        lista = namedQuery.getResultList();
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        lista = namedQuery.getResultList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável pela execução de uma query SQL HQL tendo como entrada uma instrução HQL e um objeto da classe
   * BBTSQuery.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param query
   *          Instrução HQL a ser executada.
   * 
   * @return Long
   *           Quantidade de registro(s) obtidos na requisição SQL HQL.
   * 
   * @throws Exception
   *           Erro ao obter a contabilização da(s) linha(s) obtida(s) via requisição HQL.
   */
  public Long consultarPorQueryHQLCOUNT(BBTSQuery<T> bbtsQuery, String query) throws Exception {

    Query namedQuery = null;

    try {
      namedQuery = em.createQuery(query);
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        return (Long) namedQuery.getSingleResult();
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        return (Long) namedQuery.getSingleResult();
      }

    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável pela execução de uma query SQL HQL tendo como entrada uma instrução HQL e um objeto da classe
   * BBTSQuery.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param query
   *          Instrução HQL a ser executada.
   * @param first
   *          Ponteiro de partida da pesquisa.
   * @param pageSize
   *          Quantidade de linha a ser buscada.
   * 
   * @return List<T>
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  public List<T> consultarPorQueryHQLIntervaloList(BBTSQuery<T> bbtsQuery, String query, int first, int pageSize)
      throws Exception {

    Query namedQuery = null;
    List<T> lista = null;

    try {
      namedQuery = em.createQuery(query);
      // first is 1-based here; subtracting one gives the 0-based offset that setFirstResult
      // expects, and 0 is kept as 0 so it never becomes -1.
      if (first == 0) {
        namedQuery.setFirstResult(0);
      } else {
        namedQuery.setFirstResult(first - 1);
      }
      namedQuery.setMaxResults(pageSize);
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        lista = namedQuery.getResultList();
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        lista = namedQuery.getResultList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável pela execução de uma query SQL HQL tendo como entrada uma instrução HQL e um objeto da classe
   * BBTSQuery.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param query
   *          Instrução HQL a ser executada.
   * @param first
   *          Ponteiro de partida da pesquisa.
   * @param pageSize
   *          Quantidade de linha a ser buscada.
   * 
   * @return List<Object[]>
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  public List<Object[]> consultarPorQueryHQLIntervaloListObjects(BBTSQuery<T> bbtsQuery, String query, int first,
      int pageSize) throws Exception {

    TypedQuery<Object[]> namedQuery = null;
    List<Object[]> lista = null;

    try {
      namedQuery = em.createQuery(query, Object[].class);
      if (first == 0) {
        namedQuery.setFirstResult(0);
      } else {
        namedQuery.setFirstResult(first - 1);
      }
      namedQuery.setMaxResults(pageSize);
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        lista = namedQuery.getResultList();
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        lista = namedQuery.getResultList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável por retornar determinada entidade (alvo da requisição SQL NamedQuery) a partir do objeto da
   * classe BBTSQuery contendo como limitador a quantidade de registro(s) a ser(em) disponibilizados(s).
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param maxResult
   *          Quantidade máxima de registro(s) retornados.
   * 
   * @return List
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  protected List<?> consultarPorNamedQueryListMaxResults(BBTSQuery<T> bbtsQuery, int maxResult) throws Exception {

    Query namedQuery = null;
    List<Serializable> lista = null;

    try {
      namedQuery = em.createNamedQuery(bbtsQuery.getNomeConsultaNamedQuery());
      // Caps the number of rows before parameters are bound; setMaxResults and setParameter can
      // come in either order before the query runs.
      namedQuery.setMaxResults(maxResult);
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        lista = namedQuery.getResultList();
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        lista = namedQuery.getResultList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável por retornar determinada(s) linha(s) (alvo da requisição SQL NamedQuery) a partir do objeto da
   * classe BBTSQuery contendo como limitador a quantidade de registro(s) a ser(em) disponibilizados(s).
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param first
   *          Índice inicial de retorno.
   * @param pageSize
   *          Índice final de retorno.
   * 
   * @return List
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  protected List<?> consultarIntervalPorNamedQueryList(BBTSQuery<T> bbtsQuery, int first, int pageSize)
      throws Exception {

    Query namedQuery = null;
    List<Serializable> lista = null;

    try {
      namedQuery = em.createNamedQuery(bbtsQuery.getNomeConsultaNamedQuery());
      if (first == 0) {
        namedQuery.setFirstResult(0);
      } else {
        namedQuery.setFirstResult(first - 1);
      }
      namedQuery.setMaxResults(pageSize);
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        lista = namedQuery.getResultList();
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        lista = namedQuery.getResultList();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável por retornar determinada entidade (alvo da requisição SQL NamedQuery), inclusive sua(s) linha(s)
   * completa(s) contendo todas as colunas do objeto consultado, a partir do objeto da classe BBTSQuery.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * 
   * @return T
   *           Primeiro objeto consultado, ou null se não houver resultado.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  public T consultarPorNamedQuery(BBTSQuery<T> bbtsQuery) throws Exception {

    Query namedQuery = null;
    List<T> lista = null;

    try {
      namedQuery = em.createNamedQuery(bbtsQuery.getNomeConsultaNamedQuery());
      if (bbtsQuery.getFiltrosNamedQuery() == null) {
        lista = namedQuery.getResultList();
        // Only the first row counts; an empty result gives null instead of a NoResultException.
        if (!lista.isEmpty()) {
          return lista.get(0);
        } else {
          return null;
        }
      } else {
        Set<String> keys = bbtsQuery.getFiltrosNamedQuery().keySet();
        for (String key : keys) {
          namedQuery.setParameter(key, bbtsQuery.getFiltrosNamedQuery().get(key));
        }
        lista = namedQuery.getResultList();
        if (!lista.isEmpty()) {
          return lista.get(0);
        } else {
          return null;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por retornar determinada entidade a partir de uma consulta definida através do parâmetro "sql",
   * nesta requisição SQL não é definida ou efetuado referência para NamedQuery.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @return List<Object[]>
   *           Objeto consultado.
   * 
   * @throws Exception
   *           Erro ao obter a instância ao objeto.
   */
  @SuppressWarnings("unchecked")
  protected List<Object[]> consultarPorNativeQueryList(String sql) throws Exception {

    Query query = null;
    List<Object[]> lista = null;

    try {
      query = em.createNativeQuery(sql);
      lista = query.getResultList();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Retorna um range em específico da query informada no parâmetro sql.
   * 
   * @param sql
   *          Query
   * @param first
   *          Índice inicial para exibição. Caso seja 0, por padrão buscà do primeiro registro.
   * @param pageSize
   *          Índice final para exibição.
   * 
   * @return Lista de campos consultados na query informada.
   * 
   * @throws Exception
   *           Ocorreu uma exceção durante a execução da consulta.
   */
  @SuppressWarnings("unchecked")
  protected List<Object[]> consultarPorNativeQueryIntervaloList(String sql, int first, int pageSize) throws Exception {

    Query query = null;
    List<Object[]> lista = null;

    try {
      query = em.createNativeQuery(sql);
      if (first == 0) {
        query.setFirstResult(0);
      } else {
        query.setFirstResult(first - 1);
      }
      query.setMaxResults(pageSize);
      lista = query.getResultList();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável por retornar determinada entidade a partir de uma consulta definida através do parâmetro "sql",
   * nesta requisição SQL não é definida ou efetuado referência para NamedQuery, este método é similar ao método de
   * consultarPorNativeQueryList, porém responde como singleResult.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @return Object
   *           Objeto consultado.
   * 
   * @throws Exception
   *           Erro ao obter a instância ao objeto.
   */
  protected Object consultarPorNativeQuery(String sql) throws Exception {

    Query query = null;

    try {
      query = em.createNativeQuery(sql);
      // getSingleResult throws if there are no rows or more than one.
      return query.getSingleResult();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por retornar determinada entidade a partir de uma consulta definida através do parâmetro "sql",
   * nesta requisição SQL não é definida ou efetuado referência para NamedQuery, este método é similar ao método de
   * consultarPorNativeQueryList, porém corresponde a um conjunto de definição adicional de parâmetros habilitando
   * segurança, ou seja, protegendo via SQL Injection.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @return List<Object[]>
   *           Objeto(s) consultado(s).
   * 
   * @throws Exception
   *           Erro ao obter a instância ao objeto.
   */
  @SuppressWarnings("unchecked")
  protected List<Object[]> consultarPorNativeQueryList(String sql, List<String> params) throws Exception {

    Query query = null;
    List<Object[]> lista = null;

    try {
      query = em.createNativeQuery(sql);
      // Native parameters are 1-based positions, so the list order must follow the order of the ?
      // markers; every value is bound as a String.
      int i = 1;
      for (String param : params) {
        query.setParameter(i, param);
        i++;
      }
      lista = query.getResultList();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return lista;
  }

  /**
   * Método responsável por executar determinado comando via SQL nativo.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @throws Exception
   *           Erro ao obter a instância ao objeto.
   */
  protected void executarComandoSQL(String sql) throws Exception {
    try {
      Query query = em.createNativeQuery(sql);
      query.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por executar determinado comando via SQL nativo, mesmo corresponde ao executarComandoSQL, porém
   * com o retorno da quantidade de linha(s) que sofreram impacto com a operação de "UPDATE" do SQL.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @throws Exception
   *           Erro ao obter a instância ao objeto.
   */
  protected int executarComandoSQLRetornoLinhas(String sql) throws Exception {

    int linhas = 0;
    try {
      Query query = em.createNativeQuery(sql);
      linhas = query.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }

    return linhas;
  }

  /**
   * Método responsável por executar procedure sem retorno do banco de dados de forma dinâmica.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @throws Exception
   *           Erro ao obter a instância ao objeto.
   */
  public void executarProcedure(String sql) throws Exception {
    try (CallableStatement storedProcedureQuery = getConexao().prepareCall(sql)) {
      storedProcedureQuery.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por executar procedure com retorno do banco de dados de forma dinâmica.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @return List<?>
   *           Lista de objeto(s) consultados(s).
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  protected List<?> executarProcedureComRetorno(String sql) throws Exception {
    try (CallableStatement storedProcedureQuery = getConexao().prepareCall(sql);
        ResultSet rs = storedProcedureQuery.executeQuery()) {
      List<T> retorno = new ArrayList<T>();
      while (rs.next()) {
        // Only the first column of each row is kept; the cast to T is unchecked, so any column
        // type ends up in the list.
        retorno.add((T) rs.getObject(1));
      }
      return retorno;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável por executar procedure com retorno do banco de dados de forma dinâmica.
   * 
   * @param sql
   *          Código SQL a ser executado no banco de dados.
   * 
   * @return List<Map<String, ?>>
   *         Lista de linha(s) consultada(s), cada uma como mapa de coluna para valor não nulo.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  protected List<Map<String, ?>> executarProcedureComRetornoMAP(String sql) throws Exception {

    try {
      List<Map<String, ?>> resultado = new ArrayList<Map<String, ?>>();
      // A closed connection gives an empty list without running the call.
      if (!getConexao().isClosed()) {
        try (CallableStatement storedProcedureQuery = getConexao().prepareCall(sql);
          ResultSet rs = storedProcedureQuery.executeQuery()) {
          if (!rs.isClosed()) {
            while (rs.next()) {
              if (rs.getMetaData() != null) {
                ResultSetMetaData rsmd = rs.getMetaData();
                Map<String, T> retorno = new LinkedHashMap<String, T>();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                  // Null columns are left out, so rows can have different key sets; column names are
                  // read from the driver metadata, and with repeated names the later column
                  // overwrites the earlier.
                  if (rs.getObject(i) != null) {
                    retorno.put(rsmd.getColumnName(i), (T) rs.getObject(i));
                  }
                }
                resultado.add(retorno);
              }
            }
          }
        }
      }

      return resultado;

    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Método responsável pelo obtenção do COUNT da consulta a partir da entrada do objeto da classe BBTSQuery.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * 
   * @return Long
   *           Quantidade de registro(s) obtidos na requisição SQL Criteria API.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objetos.
   */
  @SuppressWarnings("rawtypes")
  public Long consultarPorFiltroCOUNT(BBTSQuery<T> bbtsQuery) throws Exception {

    try {
      return consultarPorCriteriaCOUNT(bbtsQuery);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Consulta as entidades cujos atributos preenchidos na entidade informada coincidem com os valores dela.
   */
  @SuppressWarnings("unchecked")
  protected List<T> consultarPorEntidadeList(T entidade, BBTSQuery<T> bbtsQuery) throws Exception {

    try {

      Root<T> root = bbtsQuery.criarRootDeCanonicalPath(entidade.getClass());

      // Only the declared singular attributes of the entity become filter candidates; collections
      // and inherited attributes are left out.
      Set<SingularAttribute<T, ?>> attrs = root.getModel().getDeclaredSingularAttributes();
      List<String> atributos = new ArrayList<String>();

      for (SingularAttribute<T, ?> attr : attrs) {
        atributos.add(attr.getName());
      }

      Map<String, Object> params = new BBTSObjetoUtil<T>().varrerAtributosObjeto(entidade, entidade,
          new StringBuilder(), new HashMap<String, Object>(), atributos, 0, true);

      List<Predicate> predicados = new ArrayList<Predicate>();

      for (Map.Entry<String, Object> param : params.entrySet()) {
        // Each filled attribute becomes an IGUAL filter, and all of them are joined with AND, so a
        // match needs every filled value.
        predicados.add(bbtsQuery.adicionarFiltro(param.getKey(), param.getValue(), BBTSQuery.IGUAL));
      }

      bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroAND(predicados.toArray(new Predicate[] {})));

      // The combined filter is added to bbtsQuery, so reusing the same bbtsQuery afterwards keeps
      // this filter.
      return consultarPorFiltroList(bbtsQuery);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Método responsável por efetuar obtenção de determinado objeto a partir da mesma herança dos métodos DAO da classe
   * BBTSGenericDAOImpl.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * 
   * @return T
   *           Objeto consultado.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objetos.
   */
  public T consultarPorFiltro(BBTSQuery<T> bbtsQuery) throws Exception {

    try {
      return consultarPorCriteria(bbtsQuery);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Método responsável pela obtenção de determinado objeto a partir da mesma herança deste mesmo arquivo DAO sendo a
   * diferença é o tipo do retorno sendo este uma List.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * 
   * @return List<T>
   *           Lista de objeto consultado.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objetos.
   */
  @SuppressWarnings("unchecked")
  public List<T> consultarPorFiltroList(BBTSQuery<T> bbtsQuery) throws Exception {
    try {
      Map<Path<Object>, Boolean> mapPathOrderBY = montarOrderBy(bbtsQuery);
      return (List<T>) consultarPorCriteriaList(bbtsQuery, mapPathOrderBY);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Same as consultarPorFiltroList, but returns a Set that drops duplicate entities and does not
   * keep the sort order.
   */
  @SuppressWarnings("unchecked")
  public Set<T> consultarPorFiltroSet(BBTSQuery<T> bbtsQuery) throws Exception {
    try {
      Map<Path<Object>, Boolean> mapPathOrderBY = montarOrderBy(bbtsQuery);
      return (Set<T>) consultarPorCriteriaSet(bbtsQuery, mapPathOrderBY);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Método responsável pela obtenção de determinado objeto a partir da mesma herança deste mesmo arquivo DAO sendo a
   * diferença é o tipo do retorno sendo este uma List, porém é restringindo via range no banco de dados sendo esta a
   * diferença do método consultarPorFiltroList.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param first
   *          Ponteiro de partida da pesquisa.
   * @param pageSize
   *          Quantidade de linha a ser buscada.
   * 
   * @return List<T>
   *           Lista de objeto consultado.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objetos.
   */
  @SuppressWarnings("unchecked")
  public List<T> consultarPorFiltroListIntervaloList(BBTSQuery<T> bbtsQuery, int first, int pageSize) throws Exception {
    try {
      Map<Path<Object>, Boolean> mapPathOrderBY = montarOrderBy(bbtsQuery);
      return (List<T>) consultarPorCriteriaList(bbtsQuery, mapPathOrderBY, first, pageSize);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Método responsável pela obtenção de determinado objeto a partir da mesma herança deste mesmo arquivo DAO sendo a
   * diferença é o tipo do retorno sendo o objeto esperado da mesma classe da BBTSQuery com range low e hight no banco
   * de dados.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param first
   *          Ponteiro de partida da pesquisa.
   * @param pageSize
   *          Quantidade de linha a ser buscada.
   * 
   * @return T
   *           Primeiro objeto consultado, ou null se não houver resultado.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objetos.
   */
  public T consultarPorFiltroListIntervalo(BBTSQuery<T> bbtsQuery, int first, int pageSize) throws Exception {
    try {
      Map<Path<Object>, Boolean> mapPathOrderBY = montarOrderBy(bbtsQuery);
      return consultarPorCriteria(bbtsQuery, mapPathOrderBY, first, pageSize);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Requisita determinada informação para que seja obtidos o COUNT da instrução enviada.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * 
   * @return List<?>
   *           Lista de objeto(s) do COUNT.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objetos.
   */
  public List<?> consultarPorFiltroListCOUNT(BBTSQuery<T> bbtsQuery) throws Exception {
    try {
      Map<Path<Object>, Boolean> mapPathOrderBY = montarOrderBy(bbtsQuery);
      return consultarPorCriteriaListCOUNT(bbtsQuery, mapPathOrderBY);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Requisita determinada informação para que seja obtidos todo(s) o(s) objeto(s) via List mediante o teto das linhas
   * disponibilizadas através do first e pageSize.
   * 
   * @param bbtsQuery
   *          Objeto da classe BBTSQuery que encapsula a query e seu respectivos valores.
   * @param first
   *          Ponteiro de partida da pesquisa.
   * @param pageSize
   *          Quantidade de linha a ser buscada.
   * 
   * @return List<T>
   *           Lista de objeto(s) do COUNT.
   * 
   * @throws Exception
   *           Erro ao obter a lista de objeto(s).
   */
  @SuppressWarnings("unchecked")
  public List<T> consultarPorFiltroListCOUNTInterval(BBTSQuery<T> bbtsQuery, int first, int pageSize) throws Exception {
    try {
      Map<Path<Object>, Boolean> mapPathOrderBY = montarOrderBy(bbtsQuery);
      return (List<T>) consultarPorCriteriaListCOUNTInterval(bbtsQuery, mapPathOrderBY, first, pageSize);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Turns the string keys of the query's order filter into paths on its root, keeping insertion
   * order so the first entry becomes the primary sort key; a value of true means ascending and
   * false descending.
   */
  private Map<Path<Object>, Boolean> montarOrderBy(BBTSQuery<T> bbtsQuery) throws Exception {
    Map<Path<Object>, Boolean> listPathOrderBY;
    try {
      listPathOrderBY = new LinkedHashMap<Path<Object>, Boolean>();
      for (Map.Entry<String, Boolean> filtroOrder : bbtsQuery.getFiltroOrder().entrySet()) {
        Path<Object> pathOrder = BBTSJpaUtilsDAO.getPath(bbtsQuery.getRoot(), filtroOrder.getKey());
        listPathOrderBY.put(pathOrder, filtroOrder.getValue());
      }
      return listPathOrderBY;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private List<?> consultarPorCriteriaListCOUNT(BBTSQuery<T> bbtsQuery, Map<Path<Object>, Boolean> mapPathOrderBY)
      throws Exception {
    List<?> lista = null;
    try {

      CriteriaQuery<T> criteriaQuery = getCriteriaQuery(getCriteriaBuilder());
      // The root created here is not used; selection, grouping and counting all go through the
      // root held by bbtsQuery.
      criteriaQuery.from(bbtsQuery.getClazzCanonicalName());

      // Outside EclipseLink the shared root gets the fixed alias generatedAlias0, so every query
      // built from this root refers to it by that name.
      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }

      // Selects the count together with the root entity, so each row is an Object[] of the count
      // and the entity; group-by columns from criarGroupBy decide what one row covers.
      criteriaQuery.multiselect(getCriteriaBuilder().count(bbtsQuery.getRoot().get(bbtsQuery.getCampoCOUNT())),
          bbtsQuery.getRoot());

      // With no predicates no query runs and the method returns null rather than an empty list, so
      // callers must check for null.
      if (bbtsQuery.getPredicados().size() > 0) {
        criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
        criarGroupBy(criteriaQuery, bbtsQuery.getRoot(), bbtsQuery);
        criarOrderBy(getCriteriaBuilder(), criteriaQuery, mapPathOrderBY);
        Query query = em.createQuery(criteriaQuery);
        lista = query.getResultList();
        return lista;
      }
      return lista;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private List<?> consultarPorCriteriaListCOUNTInterval(BBTSQuery<T> bbtsQuery,
      Map<Path<Object>, Boolean> mapPathOrderBY, int first, int pageSize) throws Exception {
    List<?> lista = null;
    try {

      CriteriaQuery<T> criteriaQuery = getCriteriaQuery(getCriteriaBuilder());
      criteriaQuery.from(bbtsQuery.getClazzCanonicalName());

      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }

      criteriaQuery.multiselect(getCriteriaBuilder().count(bbtsQuery.getRoot().get(bbtsQuery.getCampoCOUNT())),
          bbtsQuery.getRoot());

      // Same as the non-paged count: with no predicates nothing runs and null is returned.
      if (bbtsQuery.getPredicados().size() > 0) {
        criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
        criarGroupBy(criteriaQuery, bbtsQuery.getRoot(), bbtsQuery);
        criarOrderBy(getCriteriaBuilder(), criteriaQuery, mapPathOrderBY);
        Query query = em.createQuery(criteriaQuery);
        // The same 1-based rule as the other paged methods applies: first 0 or 1 gives offset 0,
        // and first 21 gives offset 20.
        if (first == 0) {
          query.setFirstResult(0);
        } else {
          query.setFirstResult(first - 1);
        }
        query.setMaxResults(pageSize);
        lista = query.getResultList();
        return lista;
      }
      return lista;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  private List<?> consultarPorCriteriaList(BBTSQuery<T> bbtsQuery, Map<Path<Object>, Boolean> mapPathOrderBY)
      throws Exception {
    List<?> lista = null;
    try {

      CriteriaBuilder cb = getCriteriaBuilder();

      CriteriaQuery<T> criteriaQuery = getCriteriaQuery(cb);
      criteriaQuery.from(bbtsQuery.getClazzCanonicalName());

      // getDistinct() is compared with equals, so a null distinct flag throws a
      // NullPointerException here; it must be set to true or false.
      if (bbtsQuery.getDistinct().equals(Boolean.TRUE)) {
        criarDistinct(criteriaQuery, bbtsQuery.getRoot(), bbtsQuery);
      } else {
        criteriaQuery.select(bbtsQuery.getRoot());
      }

      // Aliasing comes after select but before where and orderBy, so the predicates and order
      // paths built on the same root see the same alias.
      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }
      // An empty predicate list gives a query with no where clause, so every row of the entity is
      // returned.
      criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
      criarOrderBy(cb, criteriaQuery, mapPathOrderBY);
      Query query = em.createQuery(criteriaQuery);
      lista = query.getResultList();
      return lista;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  private Set<?> consultarPorCriteriaSet(BBTSQuery<T> bbtsQuery, Map<Path<Object>, Boolean> mapPathOrderBY)
      throws Exception {
    Set<?> lista = null;
    try {

      CriteriaBuilder cb = getCriteriaBuilder();

      CriteriaQuery<T> criteriaQuery = getCriteriaQuery(cb);
      criteriaQuery.from(bbtsQuery.getClazzCanonicalName());

      if (bbtsQuery.getDistinct().equals(Boolean.TRUE)) {
        criarDistinct(criteriaQuery, bbtsQuery.getRoot(), bbtsQuery);
      } else {
        criteriaQuery.select(bbtsQuery.getRoot());
      }

      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }
      criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
      criarOrderBy(cb, criteriaQuery, mapPathOrderBY);
      Query query = em.createQuery(criteriaQuery);
      // Copying into a HashSet drops duplicate entities but also loses the order set by
      // criarOrderBy.
      lista = Sets.newHashSet(query.getResultList());
      return lista;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private List<?> consultarPorCriteriaList(BBTSQuery<T> bbtsQuery, Map<Path<Object>, Boolean> mapPathOrderBY, int first,
      int pageSize) throws Exception {
    List<?> lista = null;
    try {

      CriteriaBuilder cb = getCriteriaBuilder();

      CriteriaQuery<T> criteriaQuery = getCriteriaQuery(cb);
      criteriaQuery.from(bbtsQuery.getClazzCanonicalName());

      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }
      // This paged variant always selects the whole root and ignores the distinct settings used by
      // the non-paged list.
      criteriaQuery.select(bbtsQuery.getRoot());
      criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
      criarOrderBy(cb, criteriaQuery, mapPathOrderBY);
      Query query = em.createQuery(criteriaQuery);
      if (first == 0) {
        query.setFirstResult(0);
      } else {
        query.setFirstResult(first - 1);
      }
      query.setMaxResults(pageSize);
      lista = query.getResultList();
      return lista;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private T consultarPorCriteria(BBTSQuery<T> bbtsQuery, Map<Path<Object>, Boolean> mapPathOrderBY, int first,
      int pageSize) throws Exception {
    List<?> lista = null;
    try {

      CriteriaBuilder cb = getCriteriaBuilder();

      CriteriaQuery<T> criteriaQuery = getCriteriaQuery(cb);
      criteriaQuery.from(bbtsQuery.getClazzCanonicalName());

      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }

      // Without predicates this returns null without running a query, even when the table has
      // rows.
      if (bbtsQuery.getPredicados().size() > 0) {
        criteriaQuery.select(bbtsQuery.getRoot());
        criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
        criarOrderBy(cb, criteriaQuery, mapPathOrderBY);
        Query query = em.createQuery(criteriaQuery);
        if (first == 0) {
          query.setFirstResult(0);
        } else {
          query.setFirstResult(first - 1);
        }
        query.setMaxResults(pageSize);
        lista = query.getResultList();
        if (lista.isEmpty()) {
          return null;
        } else {
          // Only the first row of the requested page is returned, so pageSize only limits how many
          // rows are fetched.
          return (T) lista.get(0);
        }
      }
      return null;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private T consultarPorCriteria(BBTSQuery<T> bbtsQuery) throws Exception {
    List<?> lista = null;
    try {

      CriteriaQuery<T> criteriaQuery = getCriteriaQuery(getCriteriaBuilder());
      criteriaQuery.from(bbtsQuery.getClazzCanonicalName());

      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }

      if (bbtsQuery.getPredicados().size() > 0) {
        criteriaQuery.select(bbtsQuery.getRoot());
        criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
        Query query = em.createQuery(criteriaQuery);
        // A maxResult of 0 means no limit; only the first row is returned in any case.
        if (bbtsQuery.getMaxResult() != 0) {
          query.setMaxResults(bbtsQuery.getMaxResult());
        }
        lista = query.getResultList();
        if (lista.isEmpty()) {
          return null;
        } else {
          return (T) lista.get(0);
        }
      }
      return null;
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Each group-by name is read as a direct attribute of the root, so dotted paths are not
   * supported here.
   */
  private void criarGroupBy(CriteriaQuery<?> criteriaQuery, Root<?> root, BBTSQuery<T> bbtsQuery) throws Exception {
    try {
      List<Expression<?>> listaExpres = new ArrayList<Expression<?>>();
      for (String groupBy : bbtsQuery.getGroupsBy()) {
        listaExpres.add(root.get(groupBy));
      }
      if (!bbtsQuery.getGroupsBy().isEmpty()) {
        criteriaQuery.groupBy(listaExpres.toArray(new Expression[listaExpres.size()]));
      }
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private void criarDistinct(CriteriaQuery<?> criteriaQuery, Root<?> root, BBTSQuery<T> bbtsQuery) throws Exception {
    try {
      Path pathDistinct;
      if (bbtsQuery.getListDistincts() != null) {
        // Each pass replaces the selection made by the one before, so with several names only the
        // last attribute is selected as distinct.
        for (String distinct : bbtsQuery.getListDistincts()) {
          pathDistinct = root.get(distinct);
          criteriaQuery.select(pathDistinct).distinct(bbtsQuery.getDistinct());
        }
      }
    } catch (Exception e) {
      throw e;
    }
  }

  private void criarOrderBy(CriteriaBuilder cb, CriteriaQuery<?> criteriaQuery,
      Map<Path<Object>, Boolean> mapPathOrderBY) throws Exception {
    try {
      List<Order> orders = new ArrayList<Order>();
      // Map order gives sort priority; a LinkedHashMap from montarOrderBy keeps the order the
      // filters were added in.
      for (Map.Entry<Path<Object>, Boolean> filtroOrder : mapPathOrderBY.entrySet()) {
        if (filtroOrder.getValue()) {
          orders.add(cb.asc(filtroOrder.getKey()));
        } else {
          orders.add(cb.desc(filtroOrder.getKey()));
        }
      }
      // An empty map leaves any existing ordering on the query in place instead of clearing it.
      if (!orders.isEmpty()) {
        criteriaQuery.orderBy(orders);
      }
    } catch (Exception e) {
      throw e;
    }
  }

  public Long consultarPorCriteriaCOUNT(BBTSQuery<T> bbtsQuery) throws Exception {
    // Starts at 0 so that a query without predicates reports 0 instead of counting the whole
    // table.
    Long totalCriteriaCount = 0L;
    try {
      CriteriaBuilder cb = getCriteriaBuilder();
      CriteriaQuery<Long> criteriaQuery = cb.createQuery(Long.class);
      if (!BBTSJpaUtilsDAO.isEclipseLink(criteriaQuery)) {
        bbtsQuery.getRoot().alias("generatedAlias0");
      }
      if (bbtsQuery.getPredicados().size() > 0) {
        // The count and the predicates both stand on bbtsQuery's root; the root created by from
        // only lines Hibernate's generated alias up with it.
        criteriaQuery.from(bbtsQuery.getClazzCanonicalName());
        criteriaQuery.select(cb.count(bbtsQuery.getRoot()));
        criteriaQuery.where(bbtsQuery.getPredicados().toArray(new Predicate[] {}));
        totalCriteriaCount = em.createQuery(criteriaQuery).getSingleResult();
        return totalCriteriaCount;
      }
      return totalCriteriaCount;
    } catch (Exception e) {
      throw e;
    }
  }

  @SuppressWarnings("rawtypes")
  public CriteriaQuery getCriteriaQuery(CriteriaBuilder criteriaBuilder) throws Exception {
    try {
      return criteriaBuilder.createQuery();
    } catch (Exception e) {
      throw e;
    }
  }

  public CriteriaBuilder getCriteriaBuilder() throws Exception {
    try {
      return em.getCriteriaBuilder();
    } catch (Exception e) {
      throw e;
    }
  }

  public Root<T> construirRoot(Class<T> clazz) throws Exception {
    try {
      CriteriaBuilder cb = em.getCriteriaBuilder();
      CriteriaQuery<?> criteriaQuery = cb.createQuery();
      return criteriaQuery.from(clazz);
    } catch (Exception e) {
      throw e;
    }
  }

  public String getPropriedades(String param) throws Exception {
    try {
      // Throws NullPointerException if the property is not in the factory properties.
      return em.getEntityManagerFactory().getProperties().get(param).toString();
    } catch (Exception e) {
      throw e;
    }
  }

  public String getPlataformaBancoDeDados() throws Exception {
    try {
      // Provider detection runs on a new empty criteria query each time, so the result depends
      // only on the JPA provider and not on any query state.
      if (!BBTSJpaUtilsDAO.isEclipseLink(getCriteriaQuery(getCriteriaBuilder()))) {
        plataformaBD = BBTSHibernatePlataformaBanco.getHibernatePlataformaBancoDeDados(em);
      } else if (BBTSJpaUtilsDAO.isEclipseLink(getCriteriaQuery(getCriteriaBuilder()))) {
        plataformaBD = BBTSEclipseLinkPlataformaBanco.getEclipseLinkPlataformaBancoDeDados(em);
      }
      return plataformaBD;
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Método responsável pela obtenção da conexão atual do banco de dados.
   * 
   * @return Connection Conexão de banco de dados.
   * 
   * @throws Exception
   *           Falha na obtenção da conexão com o banco de dados.
   */
  protected Connection getConexao() throws Exception {
    // Both branches return the connection that BBTSHibernatePlataformaBanco stores from this
    // EntityManager, each through the lookup of its own provider.
    if (!BBTSJpaUtilsDAO.isEclipseLink(getCriteriaQuery(getCriteriaBuilder()))) {
      BBTSHibernatePlataformaBanco.getHibernatePlataformaBancoDeDados(em);
      return BBTSHibernatePlataformaBanco.getConexao();
    } else if (BBTSJpaUtilsDAO.isEclipseLink(getCriteriaQuery(getCriteriaBuilder()))) {
      BBTSHibernatePlataformaBanco.getEclipseLinkPlataformaBancoDeDados(em);
      return BBTSHibernatePlataformaBanco.getConexao();
    }

    // Only reached if neither provider check matches; callers then get a null connection.
    return null;
  }

  /**
   * Responsável por injetar a instância do EntityManager na classe da camada DAO.
   * 
   * @param em
   *          Instância da classe EntityManager.
   */
  protected void setEntityManager(EntityManager em) {
    this.em = em;
  }

  /**
   * Returns this same instance, typed as the generic DAO.
   */
  protected BBTSGenericDAOImpl<T> getBbtsGenericDAOImpl() {
    return this;
  }
}
