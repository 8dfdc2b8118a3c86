/*
 * Write operations for entities of type T. salvar, alterar and atualizar each take and return a T,
 * while excluir and excluirEntidades take one entity or a list and return nothing.
 */
package br.com.bb.amb.jpa.persistenciadao;

import java.io.Serializable;
import java.util.List;

public interface BBTSInterfaceGenericDAO<T extends Serializable> {
	T salvar(T entity) throws Exception;
	T alterar(T entity) throws Exception;
	T atualizar(T entity) throws Exception;
	void excluir(T entity) throws Exception;
	void excluirEntidades(List<T> entidades) throws Exception;
}
