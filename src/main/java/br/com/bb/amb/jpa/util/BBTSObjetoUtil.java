package br.com.bb.amb.jpa.util;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Utilitários de leitura dos atributos de um objeto via reflexão.
 */
public class BBTSObjetoUtil<T> {

	/**
	 * Lê os atributos informados do objeto e guarda no mapa os valores não nulos, com a chave formada pelo prefixo
	 * seguido do nome do atributo.
	 * 
	 * @param entidade
	 *          Entidade de origem da consulta.
	 * @param entidadeAux
	 *          Objeto cujos atributos são lidos.
	 * @param prefixo
	 *          Texto que antecede o nome do atributo na chave.
	 * @param mapa
	 *          Mapa que recebe os valores.
	 * @param atributos
	 *          Nomes dos atributos declarados na classe do objeto.
	 * @param nivel
	 *          Nível do objeto na entidade; só a própria entidade (nível 0) é lida.
	 * @param raiz
	 *          Indica que o objeto é a própria entidade.
	 * 
	 * @return Map<String, Object> O mapa informado, com os valores lidos.
	 * 
	 * @throws Exception
	 *           Erro ao ler algum atributo.
	 */
	public Map<String, Object> varrerAtributosObjeto(T entidade, T entidadeAux, StringBuilder prefixo,
			Map<String, Object> mapa, List<String> atributos, int nivel, boolean raiz) throws Exception {
		for (String atributo : atributos) {
			// Only fields declared on the object's own class are found; an inherited field name
			// throws NoSuchFieldException.
			Field campo = entidadeAux.getClass().getDeclaredField(atributo);
			// Needed to read private fields such as those of Pessoa.
			campo.setAccessible(true);
			Object valor = campo.get(entidadeAux);
			// Null values are skipped, so the map holds only filled attributes.
			if (valor != null) {
				// With prefix "p." and attribute "cidade", the key is "p.cidade".
				mapa.put(prefixo.toString() + atributo, valor);
			}
		}
		return mapa;
	}
}
