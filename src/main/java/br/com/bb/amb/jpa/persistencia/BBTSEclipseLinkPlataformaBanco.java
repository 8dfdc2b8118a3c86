package br.com.bb.amb.jpa.persistencia;

import java.sql.Connection;

import javax.persistence.EntityManager;

public class BBTSEclipseLinkPlataformaBanco {

private static final ThreadLocal<String> plataformaBD = new ThreadLocal<String>();
	
	/**
	 * Reads the database product name from the JDBC metadata of the entity manager's unwrapped
	 * connection, storing it in a field of the calling thread.
	 */
	public static String getEclipseLinkPlataformaBancoDeDados(EntityManager em) throws Exception { 
		try {
            Connection conn = em.unwrap(Connection.class);

            plataformaBD.set(conn.getMetaData().getDatabaseProductName());
        } catch (Exception e) {
            throw e;
        }
		return plataformaBD.get();
	}

}
