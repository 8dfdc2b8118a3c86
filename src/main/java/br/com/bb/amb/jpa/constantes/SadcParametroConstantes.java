/*
 * String constants naming the transaction managers, entity managers and persistence units for
 * three data sources (SADC, P2000 and CRM). It also holds a request parameter key and an error
 * message text.
 */
package br.com.bb.amb.jpa.constantes;

/**
 * Constantes usadas nos parametros da aplicacao
 */
public class SadcParametroConstantes {

	public static final String TRANSACTION_MANAGER_P2000 = "transactionManagerP2000";
	public static final String TRANSACTION_MANAGER_SADC = "transactionManagerSadc";
	public static final String TRANSACTION_MANAGER_CRM = "transactionManagerCRM";
	public static final String ENTITY_MANAGER_SADC = "entityManagerSadc";
	/**
	 * Persistence unit values are case-sensitive strings: "sadc" is lower case while "P2000" and
	 * "CRM" are upper case.
	 */
	public static final String PERSISTENCE_UNIT_SADC = "sadc";
	public static final String PERSISTENCE_UNIT_P2000 = "P2000";
	public static final String PERSISTENCE_UNIT_CRM = "CRM";
	public static final String ENTITY_MANAGER_P2000 = "entityManagerP2000";
	public static final String ENTITY_MANAGER_CRM = "entityManagerCRM";
	
	/**
	 * The key's value is the same text as the constant's own name.
	 */
	public static final String PARAMETRO_REQUEST_ID_ACESSO = "PARAMETRO_REQUEST_ID_ACESSO";
	public static final String MSG_ERRO = "Erro";
	
}
