package i2mobile.com.br.espnsync.model.domain;

/**
 * One general statistic of a competitor. Statistics sort by name, so both teams' lists line up.
 */
public class Statistic implements Comparable<Statistic> {
    private int id;
    private String name;
    private int value;
    private String label;

    public Statistic(int id, String name, int value, String label) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.label = label;
    }

    public String getName() { return name; }
    public int getValue() { return value; }

    @Override
    public int compareTo(Statistic outra) {
        return name.compareTo(outra.name);
    }
}
