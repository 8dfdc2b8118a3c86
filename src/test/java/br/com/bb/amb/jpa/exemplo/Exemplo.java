/*
 * Runs the DAO end to end on the in-memory database of the sadc unit. It saves three people in one
 * committed transaction, then queries those living in Brasilia through a criteria query ordered by
 * name descending, counts them and queries by example. Finally it runs the named query
 * Pessoa.porCidade and prints the database platform.
 */
package br.com.bb.amb.jpa.exemplo;

import br.com.bb.amb.jpa.constantes.SadcParametroConstantes;
import br.com.bb.amb.jpa.persistencia.BBTSQuery;

import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Exemplo de uso do PessoaDAO sobre o banco H2 em memória da unidade sadc.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		EntityManagerFactory emf = Persistence.createEntityManagerFactory(SadcParametroConstantes.PERSISTENCE_UNIT_SADC);
		EntityManager em = emf.createEntityManager();
		PessoaDAO dao = new PessoaDAO(em);

		em.getTransaction().begin();
		dao.salvar(new Pessoa("Ana", "Brasilia", 30));
		dao.salvar(new Pessoa("Bruno", "Brasilia", 40));
		dao.salvar(new Pessoa("Carla", "Recife", 25));
		em.getTransaction().commit();

		BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
		query.adicionarFiltro("cidade", "Brasilia", BBTSQuery.IGUAL);
		// false sorts descending, so Bruno prints before Ana.
		query.getFiltroOrder().put("nome", false);
		System.out.println("Moram em Brasilia: " + dao.consultarPorParametrosANDList(query));
		System.out.println("Quantidade: " + dao.consultarPorFiltroCOUNT(query));
		System.out.println("Por exemplo: " + dao.consultarPorExemplo(new Pessoa(null, "Recife", null)));

		// A fresh query keeps the city filter and name order of the first one out of the named
		// query.
		query = dao.inicializaBbtsQuery();
		query.setNomeConsultaNamedQuery("Pessoa.porCidade");
		query.setFiltrosNamedQuery(Collections.<String, Object> singletonMap("cidade", "Brasilia"));
		System.out.println("NamedQuery: " + dao.consultarPorNamedQueryList(query));
		System.out.println("Banco de dados: " + dao.getPlataformaBancoDeDados());

		em.close();
		emf.close();
	}
}
