package br.com.bb.amb.jpa.persistencia;

import java.sql.Connection;

import javax.persistence.EntityManager;

public class BBTSEclipseLinkPlataformaBanco {

private static String plataformaBD;
	
	/**
	 * Reads the database product name from the JDBC metadata of the entity manager's unwrapped
	 * connection, storing it in a static field.
	 */
	public static String getEclipseLinkPlataformaBancoDeDados(EntityManager em) throws Exception { 
		try {
            Connection conn = ((Connection) em.unwrap(Connection.class));

            plataformaBD = conn.getMetaData().getDatabaseProductName();
        } catch (Exception e) {
            throw e;
        }
		return plataformaBD;
	}

}
