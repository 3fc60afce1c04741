package pl.quarotra.imm.model;

/** An id with its text, as shown in a list or spinner. */
public class Slownik {
    private final Integer id;
    private final String text;

    public Slownik(Integer id, String text) {
        this.id = id;
        this.text = text;
    }

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
