package br.com.bb.amb.jpa.exemplo;

import br.com.bb.amb.jpa.persistenciadao.BBTSGenericDAO;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO de exemplo: recebe o EntityManager e a classe da entidade no construtor.
 */
public class PessoaDAO extends BBTSGenericDAO<Pessoa> {

	public PessoaDAO(EntityManager em) {
		setEntityManager(em);
		// The entity class must be set here, since the generic DAO builds its queries for it.
		setClazzForName(Pessoa.class);
	}

	/**
	 * Consulta as pessoas cujos atributos preenchidos no exemplo coincidem com os dele.
	 */
	public List<Pessoa> consultarPorExemplo(Pessoa exemplo) throws Exception {
		// A new query on every call, so no earlier filter applies.
		return consultarPorEntidadeList(exemplo, inicializaBbtsQuery());
	}
}
