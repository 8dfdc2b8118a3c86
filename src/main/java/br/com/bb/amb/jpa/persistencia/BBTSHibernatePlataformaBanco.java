package br.com.bb.amb.jpa.persistencia;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.hibernate.jdbc.Work;

public class BBTSHibernatePlataformaBanco {

	private static final ThreadLocal<String> plataformaBD = new ThreadLocal<String>();
	private static final ThreadLocal<Connection> conexao = new ThreadLocal<Connection>();

	/**
	 * The JDBC connection is reachable only inside doWork, so execute copies the product name out
	 * through a field of the calling thread before returning it.
	 */
	public static String getHibernatePlataformaBancoDeDados(EntityManager em) { 
		Session session = em.unwrap(Session.class);  
		session.doWork(
			new Work() {
				public void execute(Connection conn) throws SQLException {
					plataformaBD.set(conn.getMetaData().getDatabaseProductName());
					// Keeps the connection after doWork ends; getConexao returns what the latest
					// call of either method on this thread stored, or null before any call.
					conexao.set(conn);
				}
			}
		);
		return plataformaBD.get();
	}

	public static String getEclipseLinkPlataformaBancoDeDados(EntityManager em) throws Exception { 
		try {
			Connection conn = em.unwrap(Connection.class);
			conexao.set(conn);
			plataformaBD.set(conn.getMetaData().getDatabaseProductName());
		} catch (Exception e) {
			throw e;
		}
		return plataformaBD.get();
	}

	public static Connection getConexao() {
		return conexao.get();
	}

}
