package br.com.bb.amb.jpa.persistencia;

import br.com.bb.amb.jpa.persistenciadao.BBTSGenericDAOImpl;
import br.com.bb.amb.jpa.persistenciadao.BBTSJpaUtilsDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Encapsula uma consulta da camada DAO: a entidade e sua raiz na Criteria API, os predicados, a ordenação, o
 * agrupamento e os dados da NamedQuery ou da instrução HQL.
 */
public class BBTSQuery<T extends Serializable> {

	/** Operadores aceitos por adicionarFiltro. */
	public static final int LIKE = 0;
	/**
	 * The codes are matched only by the switch in adicionarFiltro; any other int is rejected there
	 * with IllegalArgumentException.
	 */
	public static final int MAIOR_QUE = 1;
	public static final int MENOR_QUE = 2;
	public static final int DIFERENTE = 3;
	public static final int IGUAL = 4;

	/**
	 * Must be set through setBbtsGenericDAOImpl before a root or predicate is built, since every
	 * builder call goes through it.
	 */
	private BBTSGenericDAOImpl<T> bbtsGenericDAOImpl;
	private Class<T> clazzCanonicalName;
	private Root<T> root;
	/**
	 * predicados receives only what adicionarQuery adds; predicadosFilter receives every predicate
	 * built by adicionarFiltro. A predicate passed to both lands in both lists.
	 */
	private List<Predicate> predicados;
	private List<Predicate> predicadosFilter;
	private Map<String, Boolean> filtroOrder;
	private List<String> groupsBy;
	private Boolean distinct;
	private List<String> listDistincts;
	private String campoCOUNT;
	private int maxResult;
	private String nomeConsultaNamedQuery;
	private Map<String, Object> filtrosNamedQuery;
	private String tipoClausulaNamedQuery;

	public BBTSQuery() {
		// Starts with empty collections, so the getters never return null even before a root
		// exists.
		reiniciar();
	}

	/**
	 * Recomeça a consulta para a entidade informada: uma nova raiz e todos os predicados, filtros, ordenações,
	 * agrupamentos e demais dados de volta ao valor inicial.
	 * 
	 * @param clazz
	 *          Classe da entidade consultada.
	 * 
	 * @throws Exception
	 *           Erro ao construir a raiz da consulta.
	 */
	public void acidionarConsultaEntidadeBase(Class<T> clazz) throws Exception {
		// The root is built first and survives the reset, because reiniciar touches neither root
		// nor clazzCanonicalName.
		criarRootDeCanonicalPath(clazz);
		reiniciar();
	}

	/**
	 * Devolve os predicados, filtros, ordenações, agrupamentos e demais dados da consulta ao valor inicial.
	 */
	private void reiniciar() {
		predicados = new ArrayList<Predicate>();
		predicadosFilter = new ArrayList<Predicate>();
		filtroOrder = new LinkedHashMap<String, Boolean>();
		groupsBy = new ArrayList<String>();
		distinct = Boolean.FALSE;
		listDistincts = new ArrayList<String>();
		campoCOUNT = null;
		maxResult = 0;
		nomeConsultaNamedQuery = null;
		// Null, not an empty map: there are no named-query parameters until a caller sets them.
		filtrosNamedQuery = null;
		tipoClausulaNamedQuery = null;
	}

	/**
	 * Define a classe informada como entidade da consulta e constrói sua raiz.
	 * 
	 * @param clazz
	 *          Classe da entidade consultada.
	 * 
	 * @return Root<T> Nova raiz da consulta.
	 * 
	 * @throws Exception
	 *           Erro ao construir a raiz da consulta.
	 */
	@SuppressWarnings("unchecked")
	public Root<T> criarRootDeCanonicalPath(Class<?> clazz) throws Exception {
		// The unchecked cast relies on the caller passing the class that matches T.
		clazzCanonicalName = (Class<T>) clazz;
		root = bbtsGenericDAOImpl.construirRoot(clazzCanonicalName);
		return root;
	}

	/**
	 * Monta o predicado do campo com o valor e o operador informados (LIKE, MAIOR_QUE, MENOR_QUE, DIFERENTE ou
	 * IGUAL) e o guarda entre os filtros.
	 * 
	 * @param campo
	 *          Nome do atributo, podendo ser composto (ex.: "endereco.cidade").
	 * @param valor
	 *          Valor comparado.
	 * @param operador
	 *          Código do operador.
	 * 
	 * @return Predicate Predicado montado.
	 * 
	 * @throws Exception
	 *           Operador desconhecido ou erro ao montar o predicado.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Predicate adicionarFiltro(String campo, Object valor, int operador) throws Exception {
		CriteriaBuilder cb = bbtsGenericDAOImpl.getCriteriaBuilder();
		// Requires a root; a dotted name walks nested attributes.
		Path path = BBTSJpaUtilsDAO.getPath(root, campo);
		Predicate predicado;
		switch (operador) {
		case LIKE:
			// The value's text is used as the pattern as is, so wildcards such as "%" come from
			// the caller. A null value throws NullPointerException here.
			predicado = cb.like(path, valor.toString());
			break;
		case MAIOR_QUE:
			// Strict comparison, and the value must be Comparable or the cast fails. With ages 25,
			// 30 and 40 and a value of 30, only 40 matches.
			predicado = cb.greaterThan(path, (Comparable) valor);
			break;
		case MENOR_QUE:
			predicado = cb.lessThan(path, (Comparable) valor);
			break;
		case DIFERENTE:
			predicado = cb.notEqual(path, valor);
			break;
		case IGUAL:
			predicado = cb.equal(path, valor);
			break;
		default:
			throw new IllegalArgumentException("Operador desconhecido: " + operador);
		}
		// Only the filter list is fed; pass the result to adicionarQuery to also put it in
		// predicados.
		predicadosFilter.add(predicado);
		return predicado;
	}

	/**
	 * Combines predicates already built; the result is stored in neither list.
	 */
	public Predicate agruparFiltroAND(Predicate... predicados) throws Exception {
		return bbtsGenericDAOImpl.getCriteriaBuilder().and(predicados);
	}

	public Predicate agruparFiltroOR(Predicate... predicados) throws Exception {
		return bbtsGenericDAOImpl.getCriteriaBuilder().or(predicados);
	}

	public void adicionarQuery(Predicate predicado) {
		predicados.add(predicado);
	}

	public void setBbtsGenericDAOImpl(BBTSGenericDAOImpl<T> bbtsGenericDAOImpl) {
		this.bbtsGenericDAOImpl = bbtsGenericDAOImpl;
	}

	public Class<T> getClazzCanonicalName() {
		return clazzCanonicalName;
	}

	public Root<T> getRoot() {
		return root;
	}

	public List<Predicate> getPredicados() {
		return predicados;
	}

	public List<Predicate> getPredicadosFilter() {
		return predicadosFilter;
	}

	/**
	 * Campos de ordenação na ordem em que foram incluídos; true para ascendente e false para descendente.
	 */
	public Map<String, Boolean> getFiltroOrder() {
		return filtroOrder;
	}

	public List<String> getGroupsBy() {
		return groupsBy;
	}

	public Boolean getDistinct() {
		return distinct;
	}

	public void setDistinct(Boolean distinct) {
		this.distinct = distinct;
	}

	public List<String> getListDistincts() {
		return listDistincts;
	}

	public String getCampoCOUNT() {
		return campoCOUNT;
	}

	public void setCampoCOUNT(String campoCOUNT) {
		this.campoCOUNT = campoCOUNT;
	}

	/**
	 * Quantidade máxima de registros; 0 para nenhum limite.
	 */
	public int getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(int maxResult) {
		this.maxResult = maxResult;
	}

	public String getNomeConsultaNamedQuery() {
		return nomeConsultaNamedQuery;
	}

	public void setNomeConsultaNamedQuery(String nomeConsultaNamedQuery) {
		this.nomeConsultaNamedQuery = nomeConsultaNamedQuery;
	}

	public Map<String, Object> getFiltrosNamedQuery() {
		return filtrosNamedQuery;
	}

	public void setFiltrosNamedQuery(Map<String, Object> filtrosNamedQuery) {
		this.filtrosNamedQuery = filtrosNamedQuery;
	}

	public String getTipoClausulaNamedQuery() {
		return tipoClausulaNamedQuery;
	}

	public void setTipoClausulaNamedQuery(String tipoClausulaNamedQuery) {
		this.tipoClausulaNamedQuery = tipoClausulaNamedQuery;
	}
}
