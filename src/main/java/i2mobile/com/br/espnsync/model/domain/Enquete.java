package i2mobile.com.br.espnsync.model.domain;

/**
 * Poll summary with a type, a title and a share for each of two teams. The shares are primitive
 * doubles defaulting to 0.0, so an unset share reads as 0 rather than as missing.
 */
public class Enquete {

    private String tipo;
    private String titulo;
    private double porcentagemTimeA;
    private double porcentagemTimeB;

    /** Tipo de enquete de placar. */
    public static final String TIPO_PLACA = "placar";
    /**
     * Returns the same constant as TIPO_PLACA. setTipo does not check its argument, so tipo may
     * hold any string, including null.
     */
    public static String getTipoPlaca() {
        return TIPO_PLACA;
    }

    /** Tipo de enquete para outros assuntos. */
    public static final String TIPO_OUTROS = "outros";
    public static String getTipoOutros() {
        return TIPO_OUTROS;
    }

    /**
     * Obtem o tipo da enquete.
     *
     * @return Placa ou outros.
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * Altera o tipo.
     *
     * @param tipo Placa ou outros.
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Obtem o titulo da enquete.
     *
     * @return String descrevendo a pergunta da enquete.
     */
    public String getTitulo() {
        return titulo;
    }

    /**
     * Altera o titulo.
     *
     * @param titulo String descrevendo a pergunta da enquete.
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Obtem a porcentagem do casa.
     *
     * @return Porcentagem do time A.
     */
    public double getPorcentagemTimeA() {
        return porcentagemTimeA;
    }

    /**
     * Altera a porcentagem do timeA.
     * <p/>
     * 54.1 => 54.1%
     *
     * @param porcentagemTimeA Valor de 0 a 100.
     */
    public void setPorcentagemTimeA(double porcentagemTimeA) {
        this.porcentagemTimeA = porcentagemTimeA;
    }

    /**
     * Obtem a porcentagem do time B.
     *
     * @return Porcentagem.
     */
    public double getPorcentagemTimeB() {
        return porcentagemTimeB;
    }

    /**
     * Define o valor percentual de votos do time visitante.
     *
     * @param porcentagemTimeB Valor percentual.
     */
    public void setPorcentagemTimeB(double porcentagemTimeB) {
        this.porcentagemTimeB = porcentagemTimeB;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Enquete enquete = (Enquete) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits hashing below, so equal objects hash alike.
        if (Double.compare(enquete.porcentagemTimeA, porcentagemTimeA) != 0) return false;
        if (Double.compare(enquete.porcentagemTimeB, porcentagemTimeB) != 0) return false;
        if (tipo != null ? !tipo.equals(enquete.tipo) : enquete.tipo != null) return false;
        if (titulo != null ? !titulo.equals(enquete.titulo) : enquete.titulo != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Hashes the same four fields that equals compares. A field added to one must be added to
        // the other.
        result = tipo != null ? tipo.hashCode() : 0;
        result = 31 * result + (titulo != null ? titulo.hashCode() : 0);
        temp = Double.doubleToLongBits(porcentagemTimeA);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(porcentagemTimeB);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
