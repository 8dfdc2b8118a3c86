/*
 * Adds query helpers and entity-class shortcuts to the inherited generic DAO implementation. Each
 * consultarPorParametros method takes the filter predicates collected in a BBTSQuery and turns
 * them into an array. It combines them into one AND or OR predicate, passes that back to the same
 * query through adicionarQuery, and then runs one inherited consultarPorFiltro or count method for
 * a list, set, single, ranged or count result. The no-class CRUD shortcuts and inicializaBbtsQuery
 * use clazzForName, which stays null until a subclass calls setClazzForName.
 */
package br.com.bb.amb.jpa.persistenciadao;

import br.com.bb.amb.jpa.persistencia.BBTSQuery;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.persistence.criteria.Predicate;

public abstract class BBTSGenericDAO<T extends Serializable> extends BBTSGenericDAOImpl<T> {
	
	/**
	 * One query object per DAO instance; the methods that take a bbtsQuery parameter shadow this
	 * field and never touch it.
	 */
	private BBTSQuery<T> bbtsQuery = new BBTSQuery<T>();
	private Class<T> clazzForName;

	public List<T> consultarPorParametrosANDList(BBTSQuery<T> bbtsQuery) throws Exception {
		// The array is sized to the filter collection, so for three collected predicates it has
		// length three and all three go into one grouped predicate.
		Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
				new Predicate[bbtsQuery.getPredicadosFilter().size()]);
		// Grouping must happen before the search call, because the inherited method reads the
		// query after adicionarQuery has received the combined predicate.
		bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroAND(preds));
		return consultarPorFiltroList(bbtsQuery);
	}
	
	public Set<T> consultarPorParametrosANDSet(BBTSQuery<T> bbtsQuery) throws Exception {
		Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
				new Predicate[bbtsQuery.getPredicadosFilter().size()]);
		bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroAND(preds));
		return consultarPorFiltroSet(bbtsQuery);
	}
	
	public T consultarPorParametrosAND(BBTSQuery<T> bbtsQuery) throws Exception {
		Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
				new Predicate[bbtsQuery.getPredicadosFilter().size()]);
		bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroAND(preds));
		return consultarPorFiltro(bbtsQuery);
	}
	
	/**
	 * The inicio and fim values go to the inherited ranged query unchanged, with no check here.
	 */
	public List<T> consultarPorParametrosANDIntervaloList(BBTSQuery<T> bbtsQuery, int inicio, int fim) throws Exception {
		Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
				new Predicate[bbtsQuery.getPredicadosFilter().size()]);
		bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroAND(preds));
		return consultarPorFiltroListIntervaloList(bbtsQuery, inicio, fim);
	}
	
	public T consultarPorParametrosANDIntervalo(BBTSQuery<T> bbtsQuery, int inicio, int fim) throws Exception {
		Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
				new Predicate[bbtsQuery.getPredicadosFilter().size()]);
		bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroAND(preds));
		return consultarPorFiltroListIntervalo(bbtsQuery, inicio, fim);
	}
	
	/**
	 * Same AND grouping as above, but the inherited count method returns a Long instead of
	 * entities; the catch rethrows the exception as is.
	 */
	public Long consultarPorParametrosANDCOUNT(BBTSQuery<T> bbtsQuery) throws Exception {
		try {
			Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
					new Predicate[bbtsQuery.getPredicadosFilter().size()]);
			bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroAND(preds));
			return consultarPorCriteriaCOUNT(bbtsQuery);
		}catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * OR variant: the inherited search gets one predicate that matches when any collected filter
	 * matches, not all of them.
	 */
	public List<T> consultarPorParametrosORList(BBTSQuery<T> bbtsQuery) throws Exception {
		Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
				new Predicate[bbtsQuery.getPredicadosFilter().size()]);
		bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroOR(preds));
		return consultarPorFiltroList(bbtsQuery);
	}
	
	public T consultarPorParametrosOR(BBTSQuery<T> bbtsQuery) throws Exception {
		Predicate[] preds = bbtsQuery.getPredicadosFilter().toArray(
				new Predicate[bbtsQuery.getPredicadosFilter().size()]);
		bbtsQuery.adicionarQuery(bbtsQuery.agruparFiltroOR(preds));
		return consultarPorFiltro(bbtsQuery);
	}
	
	/*
	 * Metodos CRUD com Entity Dinamica
	 */
	public T getEntidade(Serializable id) throws Exception {
		// The entity class comes from clazzForName, so the result type depends on what
		// setClazzForName last stored.
		return super.getEntidade(id, clazzForName);
	}

	public List<T> getEntidades() throws Exception {
		return super.getEntidades(clazzForName);
	}

	public List<T> getEntidades(List<String> orders) throws Exception {
		return super.getEntidades(clazzForName, orders);
	}

	public List<T> getEntidades(int first, int pageSize) throws Exception {
		return super.getEntidades(clazzForName, first, pageSize);
	}
	
	public Long getEntidadesCOUNT() throws Exception {
		return super.getEntidadesCOUNT(clazzForName);
	}
	
	/**
	 * The bbtsQuery field is created once per DAO, so every call reconfigures and returns that
	 * same object rather than a fresh one.
	 */
	public BBTSQuery<T> inicializaBbtsQuery() throws Exception {
		try {
			bbtsQuery.setBbtsGenericDAOImpl(super.getBbtsGenericDAOImpl());
			// The query is tied to the base DAO before the entity class is set, and both steps
			// need clazzForName and the inherited DAO already available.
			bbtsQuery.acidionarConsultaEntidadeBase(clazzForName);
		}catch(Exception e) {
			throw e;
		}
		return this.bbtsQuery;
	}

	/**
	 * Subclasses call this to choose the entity class used by every class-free CRUD shortcut and
	 * by inicializaBbtsQuery.
	 */
	protected void setClazzForName(Class<T> clazzForName) {
		this.clazzForName = clazzForName;
	}
}
