package br.com.bb.amb.jpa.persistencia;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.hibernate.jdbc.Work;

public class BBTSHibernatePlataformaBanco {

	private static String plataformaBD;
	private static Connection conexao;

	/**
	 * The JDBC connection is reachable only inside doWork, so execute copies the product name out
	 * through the static field before returning it.
	 */
	public static String getHibernatePlataformaBancoDeDados(EntityManager em) { 
		Session session = em.unwrap(Session.class);  
		session.doWork(
			new Work() {
				public void execute(Connection conn) throws SQLException {
					plataformaBD = conn.getMetaData().getDatabaseProductName();
					// Keeps the connection after doWork ends; getConexao returns whatever the
					// latest call of either method stored, or null before any call.
					conexao = conn;
				}
			}
		);
		return plataformaBD;
	}

	public static String getEclipseLinkPlataformaBancoDeDados(EntityManager em) throws Exception { 
		try {
			Connection conn = ((Connection) em.unwrap(Connection.class));
			conexao = conn;
			plataformaBD = conn.getMetaData().getDatabaseProductName();
		} catch (Exception e) {
			throw e;
		}
		return plataformaBD;
	}

	public static Connection getConexao() {
		return conexao;
	}

}
