/*
 * Checks the platform name, a procedure that returns rows, and an equality count on the P2000
 * persistence unit; the rollback in finally discards the inserted rows.
 */
package br.com.bb.amb.jpa.persistenciadao;

import static org.junit.Assert.assertEquals;

import br.com.bb.amb.jpa.constantes.SadcParametroConstantes;
import br.com.bb.amb.jpa.exemplo.Pessoa;
import br.com.bb.amb.jpa.exemplo.PessoaDAO;
import br.com.bb.amb.jpa.persistencia.BBTSQuery;

import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

public class BBTSGenericDAOEclipseLinkTest {

	@Test
	public void plataformaProcedureEContagemNoEclipseLink() throws Exception {
		EntityManagerFactory emf = Persistence.createEntityManagerFactory(SadcParametroConstantes.PERSISTENCE_UNIT_P2000);
		EntityManager em = emf.createEntityManager();
		// criarProcedures begins and commits its own transaction, so it must run before the begin
		// below, which would otherwise find one already active.
		BBTSGenericDAOTest.criarProcedures(em);
		em.getTransaction().begin();
		try {
			PessoaDAO dao = new PessoaDAO(em);
			dao.salvarEntidades(Arrays.asList(new Pessoa("Ana", "Brasilia", 30), new Pessoa("Bruno", "Brasilia", 40),
					new Pessoa("Carla", "Recife", 25)));
			// Flush sends the pending inserts, so the procedure, which reads PESSOA through SQL,
			// sees the three rows.
			em.flush();
			assertEquals("H2", dao.getPlataformaBancoDeDados());
			assertEquals(Arrays.asList("Ana", "Bruno", "Carla"), dao.executarProcedureComRetorno("CALL PESSOAS()"));

			BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
			query.adicionarFiltro("cidade", "Brasilia", BBTSQuery.IGUAL);
			assertEquals(Long.valueOf(2), dao.consultarPorParametrosANDCOUNT(query));
		} finally {
			em.getTransaction().rollback();
			em.close();
			emf.close();
		}
	}
}
