package br.com.bb.amb.jpa.persistenciadao;

import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Root;

/**
 * Utilitários da camada DAO para as consultas via Criteria API.
 */
public class BBTSJpaUtilsDAO {

	/**
	 * Informa se a consulta foi criada pelo provedor EclipseLink.
	 * 
	 * @param criteriaQuery
	 *          Consulta criada pelo CriteriaBuilder do provedor.
	 * 
	 * @return true quando a implementação da consulta pertence ao EclipseLink.
	 */
	public static boolean isEclipseLink(CriteriaQuery<?> criteriaQuery) {
		// Compares the implementation's class name, so no EclipseLink type has to be loaded or
		// imported.
		return criteriaQuery.getClass().getName().startsWith("org.eclipse.persistence");
	}

	/**
	 * Obtém o caminho do atributo a partir da raiz, aceitando nomes compostos separados por ponto (ex.:
	 * "endereco.cidade").
	 * 
	 * @param root
	 *          Raiz da consulta.
	 * @param campo
	 *          Nome do atributo.
	 * 
	 * @return Path<Object> Caminho do atributo.
	 */
	public static Path<Object> getPath(Root<?> root, String campo) {
		Path<Object> path = null;
		// The dot is escaped because split takes a regex, and a bare "." would match every
		// character.
		for (String nome : campo.split("\\.")) {
			// The first segment starts from the root and each later one from the previous path.
			path = path == null ? root.get(nome) : path.get(nome);
		}
		return path;
	}
}
