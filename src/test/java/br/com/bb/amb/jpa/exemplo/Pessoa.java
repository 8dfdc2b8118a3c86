/*
 * JPA entity with a database-generated id, a name, a city and an age, plus two named queries: one
 * lists everyone by name, the other only the city bound to :cidade.
 */
package br.com.bb.amb.jpa.exemplo;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * Entidade de exemplo consultada pelo PessoaDAO.
 */
@Entity
@NamedQueries({ @NamedQuery(name = "Pessoa.todas", query = "SELECT p FROM Pessoa p ORDER BY p.nome"),
		@NamedQuery(name = "Pessoa.porCidade", query = "SELECT p FROM Pessoa p WHERE p.cidade = :cidade ORDER BY p.nome") })
public class Pessoa implements Serializable {

	private static final long serialVersionUID = 1L;

	// Placing @Id on the field makes JPA read and write every attribute through its field, so
	// cidade needs no getter or setter to be stored or queried.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String nome;
	private String cidade;
	private Integer idade;

	// JPA needs this no-argument constructor to build instances it loads.
	public Pessoa() {
	}

	public Pessoa(String nome, String cidade, Integer idade) {
		this.nome = nome;
		this.cidade = cidade;
		this.idade = idade;
	}

	public Long getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getIdade() {
		return idade;
	}

	public void setIdade(Integer idade) {
		this.idade = idade;
	}

	@Override
	public String toString() {
		return nome + " (" + cidade + ", " + idade + ")";
	}
}
