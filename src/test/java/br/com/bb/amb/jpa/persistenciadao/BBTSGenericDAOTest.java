/*
 * Integration tests of PessoaDAO on the sadc unit's H2 database. One factory serves the whole
 * class and first registers H2 aliases that route SQL calls to this class's static methods. Each
 * test's transaction is begun in iniciar, where Ana (Brasilia, 30), Bruno (Brasilia, 40) and Carla
 * (Recife, 25) are saved, and rolled back in desfazer, so every test starts from those three rows.
 */
package br.com.bb.amb.jpa.persistenciadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.bb.amb.jpa.constantes.SadcParametroConstantes;
import br.com.bb.amb.jpa.exemplo.Pessoa;
import br.com.bb.amb.jpa.exemplo.PessoaDAO;
import br.com.bb.amb.jpa.persistencia.BBTSHibernatePlataformaBanco;
import br.com.bb.amb.jpa.persistencia.BBTSQuery;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BBTSGenericDAOTest {

	private static EntityManagerFactory emf;
	private EntityManager em;
	private PessoaDAO dao;
	private Pessoa ana;
	private Pessoa bruno;

	/** Função do H2 chamada pelas procedures dos testes. */
	public static ResultSet pessoas(Connection conn) throws SQLException {
		// VAZIO is null in every row; executaProcedures expects the first row's map to hold only
		// NOME, so a null column stays out of the map.
		return conn.createStatement().executeQuery("SELECT NOME, CAST(NULL AS INT) AS VAZIO FROM PESSOA ORDER BY NOME");
	}

	/** Procedure do H2 sem retorno. */
	public static void dobrarIdades(Connection conn) throws SQLException {
		// Doubles each age, so executaProcedures expects Ana's 30 to read back as 60.
		conn.createStatement().executeUpdate("UPDATE PESSOA SET IDADE = IDADE * 2");
	}

	/**
	 * Package-private for reuse by the EclipseLink test; committing the aliases lets them outlive
	 * the tests' rollbacks.
	 */
	static void criarProcedures(EntityManager em) {
		em.getTransaction().begin();
		String classe = BBTSGenericDAOTest.class.getName();
		em.createNativeQuery("CREATE ALIAS PESSOAS FOR '" + classe + ".pessoas'").executeUpdate();
		em.createNativeQuery("CREATE ALIAS DOBRAR_IDADES FOR '" + classe + ".dobrarIdades'").executeUpdate();
		em.getTransaction().commit();
	}

	@BeforeClass
	public static void criarUnidade() {
		// The URL asserted below has DB_CLOSE_DELAY=-1, which keeps the in-memory database and its
		// aliases alive after this EntityManager closes.
		emf = Persistence.createEntityManagerFactory(SadcParametroConstantes.PERSISTENCE_UNIT_SADC);
		EntityManager em = emf.createEntityManager();
		criarProcedures(em);
		em.close();
	}

	@AfterClass
	public static void fecharUnidade() {
		emf.close();
	}

	@Before
	public void iniciar() throws Exception {
		em = emf.createEntityManager();
		em.getTransaction().begin();
		dao = new PessoaDAO(em);
		ana = new Pessoa("Ana", "Brasilia", 30);
		bruno = new Pessoa("Bruno", "Brasilia", 40);
		dao.salvarEntidades(Arrays.asList(ana, bruno, new Pessoa("Carla", "Recife", 25)));
	}

	@After
	public void desfazer() {
		em.getTransaction().rollback();
		em.close();
	}

	private static List<String> nomes(Collection<?> pessoas) {
		List<String> nomes = new ArrayList<String>();
		for (Object pessoa : pessoas) {
			nomes.add(((Pessoa) pessoa).getNome());
		}
		return nomes;
	}

	/**
	 * Runs one filter through a fresh query and the AND list query, and returns the names found.
	 */
	private List<String> filtrar(String campo, Object valor, int operador) throws Exception {
		BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
		query.adicionarFiltro(campo, valor, operador);
		return nomes(dao.consultarPorParametrosANDList(query));
	}

	@Test
	public void salvaAlteraAtualizaEExclui() throws Exception {
		Pessoa davi = dao.salvar(new Pessoa("Davi", "Natal", 50));
		assertNotNull(davi.getId());
		// Flushing and clearing detaches davi, so alterar receives a detached instance; the
		// contains check shows it returns one managed by em.
		em.flush();
		em.clear();

		davi.setIdade(51);
		assertTrue(em.contains(dao.alterar(davi)));
		// Clearing again makes getEntidade read age 51 from the database rather than from the
		// persistence context.
		em.flush();
		em.clear();
		Pessoa lida = dao.getEntidade(davi.getId());
		assertEquals(Integer.valueOf(51), lida.getIdade());

		lida.setNome("Outro");
		dao.atualizar(lida);
		// The name is back to Davi, so atualizar replaced the unsaved change on lida with the
		// stored state.
		assertEquals("Davi", lida.getNome());

		em.clear();
		dao.excluir(davi);
		dao.excluirEntidades(Arrays.asList(ana, bruno));
		assertEquals(Arrays.asList("Carla"), nomes(dao.getEntidades()));
	}

	@Test
	public void consultaPorIdTodasOrdenadasPaginaEContagem() throws Exception {
		assertEquals("Ana", dao.getEntidade(ana.getId()).getNome());
		assertEquals(3, dao.getEntidades().size());
		// Sort clauses use the alias tableEntidade. Recife sorts after Brasilia, so Carla leads,
		// followed by the Brasilia names in descending order.
		assertEquals(Arrays.asList("Carla", "Bruno", "Ana"),
				nomes(dao.getEntidades(Arrays.asList("tableEntidade.cidade DESC", "tableEntidade.nome DESC"))));
		// The first position is one-based: starting at the third of three rows returns one.
		assertEquals(1, dao.getEntidades(3, 10).size());
		assertEquals(Long.valueOf(3), dao.getEntidadesCOUNT());
	}

	@Test
	public void consultaPorParametrosANDeOR() throws Exception {
		BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
		query.adicionarFiltro("cidade", "Brasilia", BBTSQuery.IGUAL);
		// false sorts descending, which puts Bruno before Ana in the list below.
		query.getFiltroOrder().put("nome", false);
		assertEquals(Arrays.asList("Bruno", "Ana"), nomes(dao.consultarPorParametrosANDList(query)));
		assertEquals(new HashSet<String>(Arrays.asList("Ana", "Bruno")), new HashSet<String>(
				nomes(dao.consultarPorParametrosANDSet(query))));
		assertTrue(Arrays.asList("Ana", "Bruno").contains(dao.consultarPorParametrosAND(query).getNome()));
		// Starting at position 2 of [Bruno, Ana] leaves only Ana; the next line keeps the same
		// start but limits the result to one row.
		assertEquals(Arrays.asList("Ana"), nomes(dao.consultarPorParametrosANDIntervaloList(query, 2, 10)));
		assertEquals("Ana", dao.consultarPorParametrosANDIntervalo(query, 2, 1).getNome());
		assertEquals(Long.valueOf(2), dao.consultarPorParametrosANDCOUNT(query));

		// A segunda consulta do mesmo DAO não guarda o filtro da primeira.
		query = dao.inicializaBbtsQuery();
		// Two equality filters on the same field match no row when combined with AND, while the OR
		// queries below return Ana and Carla.
		query.adicionarFiltro("nome", "Ana", BBTSQuery.IGUAL);
		query.adicionarFiltro("nome", "Carla", BBTSQuery.IGUAL);
		assertEquals(new HashSet<String>(Arrays.asList("Ana", "Carla")), new HashSet<String>(
				nomes(dao.consultarPorParametrosORList(query))));
		assertNotNull(dao.consultarPorParametrosOR(query));
	}

	@Test
	public void operadoresDoFiltro() throws Exception {
		assertEquals(Arrays.asList("Bruno"), filtrar("nome", "B%", BBTSQuery.LIKE));
		// The comparison is strict: Ana's age of exactly 30 is excluded, leaving Bruno's 40; on
		// the next line only Carla's 25 is under 30.
		assertEquals(Arrays.asList("Bruno"), filtrar("idade", 30, BBTSQuery.MAIOR_QUE));
		assertEquals(Arrays.asList("Carla"), filtrar("idade", 30, BBTSQuery.MENOR_QUE));
		assertEquals(Arrays.asList("Carla"), filtrar("cidade", "Brasilia", BBTSQuery.DIFERENTE));
		try {
			// 9 is outside the five operator codes, so adicionarFiltro throws before any query
			// runs.
			filtrar("nome", "Ana", 9);
			fail();
		} catch (IllegalArgumentException e) {
			// operador desconhecido
		}
	}

	@Test
	public void contagemAgrupada() throws Exception {
		BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
		// The predicate goes into both filter lists. Grouping by id puts one person in each group,
		// so each row is an Object[] of count 1 followed by the entity, ordered by id with Ana
		// first.
		query.adicionarQuery(query.adicionarFiltro("cidade", "Brasilia", BBTSQuery.IGUAL));
		query.setCampoCOUNT("id");
		query.getGroupsBy().add("id");
		query.getFiltroOrder().put("id", true);
		List<?> linhas = dao.consultarPorFiltroListCOUNT(query);
		assertEquals(2, linhas.size());
		Object[] linha = (Object[]) linhas.get(0);
		assertEquals(1L, linha[0]);
		assertEquals("Ana", ((Pessoa) linha[1]).getNome());
		linhas = dao.consultarPorFiltroListCOUNTInterval(query, 2, 10);
		assertEquals(1, linhas.size());
		assertEquals("Bruno", ((Pessoa) ((Object[]) linhas.get(0))[1]).getNome());
	}

	@Test
	public void atributoDistinto() throws Exception {
		BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
		// With distinct set and cidade listed, the result holds the city strings, and the two
		// Brasilia rows collapse into one value.
		query.setDistinct(true);
		query.getListDistincts().add("cidade");
		List<?> cidades = dao.consultarPorFiltroList(query);
		assertEquals(new HashSet<Object>(Arrays.asList("Brasilia", "Recife")), new HashSet<Object>(cidades));
		assertEquals(2, cidades.size());
	}

	@Test
	public void consultaPorEntidadeIgnoraAtributosNulos() throws Exception {
		// The null name is ignored while city and age must both match, so Ana, also in Brasilia
		// but aged 30, is left out.
		assertEquals(Arrays.asList("Bruno"),
				nomes(dao.consultarPorEntidadeList(new Pessoa(null, "Brasilia", 40), dao.inicializaBbtsQuery())));
	}

	@Test
	public void consultaPorNamedQuery() throws Exception {
		BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
		query.setNomeConsultaNamedQuery("Pessoa.todas");
		assertEquals(Arrays.asList("Ana", "Bruno", "Carla"), nomes(dao.consultarPorNamedQueryList(query)));
		assertEquals(2, dao.consultarPorNamedQueryListMaxResults(query, 2).size());
		// Start 3 is one-based, so only Carla remains; the single-result call below returns the
		// first row, Ana.
		assertEquals(Arrays.asList("Carla"), nomes(dao.consultarIntervalPorNamedQueryList(query, 3, 10)));
		assertEquals("Ana", dao.consultarPorNamedQuery(query).getNome());
		query.setTipoClausulaNamedQuery("WHERE");
		assertEquals(3, dao.consultarPorNamedQueryList(query).size());

		query.setNomeConsultaNamedQuery("Pessoa.porCidade");
		query.setFiltrosNamedQuery(Collections.<String, Object> singletonMap("cidade", "Recife"));
		// The map key cidade binds the :cidade parameter of Pessoa.porCidade.
		assertEquals(Arrays.asList("Carla"), nomes(dao.consultarPorNamedQueryList(query)));
		query.setFiltrosNamedQuery(Collections.<String, Object> singletonMap("cidade", "Natal"));
		assertNull(dao.consultarPorNamedQuery(query));
	}

	@Test
	public void consultaPorHQL() throws Exception {
		BBTSQuery<Pessoa> query = dao.inicializaBbtsQuery();
		// The map binds :idade to 28: Ana (30) and Bruno (40) pass, Carla (25) does not.
		query.setFiltrosNamedQuery(Collections.<String, Object> singletonMap("idade", 28));
		String hql = "SELECT p FROM Pessoa p WHERE p.idade > :idade ORDER BY p.nome";
		assertEquals(Arrays.asList("Ana", "Bruno"), nomes(dao.consultarPorQueryHQLList(query, hql)));
		assertEquals(Long.valueOf(2),
				dao.consultarPorQueryHQLCOUNT(query, "SELECT COUNT(p) FROM Pessoa p WHERE p.idade > :idade"));
		assertEquals(Arrays.asList("Bruno"), nomes(dao.consultarPorQueryHQLIntervaloList(query, hql, 2, 10)));
		// A projection yields Object[] rows; start 1 with at most one row gives Ana's name and
		// age.
		List<Object[]> linhas = dao.consultarPorQueryHQLIntervaloListObjects(query,
				"SELECT p.nome, p.idade FROM Pessoa p WHERE p.idade > :idade ORDER BY p.nome", 1, 1);
		assertEquals(1, linhas.size());
		assertEquals(Arrays.asList("Ana", 30), Arrays.asList(linhas.get(0)));
	}

	@Test
	public void consultaEComandoNativos() throws Exception {
		assertEquals(3, dao.consultarPorNativeQueryList("SELECT NOME, IDADE FROM PESSOA").size());
		List<Object[]> linhas = dao.consultarPorNativeQueryList("SELECT NOME, IDADE FROM PESSOA WHERE CIDADE = ?",
				Arrays.asList("Recife"));
		assertEquals(Arrays.asList("Carla", 25), Arrays.asList(linhas.get(0)));
		assertEquals(2, dao.consultarPorNativeQueryIntervaloList("SELECT NOME, IDADE FROM PESSOA", 2, 10).size());
		// The returned count is the number of rows updated, here all three; MIN then sees the
		// uppercased ANA.
		assertEquals(3, dao.executarComandoSQLRetornoLinhas("UPDATE PESSOA SET NOME = UPPER(NOME)"));
		assertEquals("ANA", dao.consultarPorNativeQuery("SELECT MIN(NOME) FROM PESSOA"));
		dao.executarComandoSQL("DELETE FROM PESSOA");
		assertEquals(0, ((Number) dao.consultarPorNativeQuery("SELECT COUNT(*) FROM PESSOA")).intValue());
	}

	@Test
	public void executaProcedures() throws Exception {
		final List<Statement> comandos = new ArrayList<Statement>();
		// The subclass wraps the real connection in a dynamic proxy that forwards each call and
		// records every Statement returned, so the test can check they were closed.
		dao = new PessoaDAO(em) {
			@Override
			protected Connection getConexao() throws Exception {
				final Connection conexao = super.getConexao();
				return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
						new Class<?>[] { Connection.class }, (proxy, metodo, args) -> {
							Object retorno = metodo.invoke(conexao, args);
							if (retorno instanceof Statement) {
								comandos.add((Statement) retorno);
							}
							return retorno;
						});
			}
		};
		dao.executarProcedure("CALL DOBRAR_IDADES()");
		assertEquals(Arrays.asList("Ana", "Bruno", "Carla"), dao.executarProcedureComRetorno("CALL PESSOAS()"));
		List<Map<String, ?>> linhas = dao.executarProcedureComRetornoMAP("CALL PESSOAS()");
		assertEquals(3, linhas.size());
		assertEquals(Collections.singletonMap("NOME", "Ana"), linhas.get(0));
		// The procedure changed the table through SQL, so the persistence context still holds age
		// 30 until it is cleared.
		em.clear();
		assertEquals(Integer.valueOf(60), dao.getEntidade(ana.getId()).getIdade());
		// The three procedure calls opened three statements, and the DAO must have closed each
		// one.
		assertEquals(3, comandos.size());
		for (Statement comando : comandos) {
			assertTrue(comando.isClosed());
		}
	}

	@Test
	public void plataformaPropriedadesEConexao() throws Exception {
		assertEquals("H2", dao.getPlataformaBancoDeDados());
		assertEquals("jdbc:h2:mem:sadc;DB_CLOSE_DELAY=-1", dao.getPropriedades("javax.persistence.jdbc.url"));
		Connection conexao = dao.getConexao();
		assertFalse(conexao.isClosed());
		// Outra thread, com outro EntityManager, não troca a conexão desta.
		Thread outra = new Thread(() -> {
			EntityManager outroEm = emf.createEntityManager();
			BBTSHibernatePlataformaBanco.getHibernatePlataformaBancoDeDados(outroEm);
			outroEm.close();
		});
		outra.start();
		// join waits for the other thread's lookup to finish, so assertSame checks the connection
		// only after that lookup has happened.
		outra.join();
		assertSame(conexao, BBTSHibernatePlataformaBanco.getConexao());
	}
}
