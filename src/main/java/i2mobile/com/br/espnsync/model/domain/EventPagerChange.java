/*
 * Carries the index of the page now shown in the event pager, along with named page index
 * constants; the index is fixed at construction and only read afterwards.
 */
package i2mobile.com.br.espnsync.model.domain;

/**
 * Class that has the current pager page.
 */
public class EventPagerChange {

    public static final int TIMELINE_PAGE = 0;
    /**
     * MEDAL_PAGE shares the value 1 and CALENDAR_PAGE shares 2 with FICHA_TECNICA_PAGE, so an
     * index alone does not tell those pages apart.
     */
    public static final int ESTATISTICA_PAGE = 1;
    public static final int MEDAL_PAGE = 1;
    public static final int FICHA_TECNICA_PAGE = 2;
    public static final int CALENDAR_PAGE = 2;
    public static final int CHAT_PAGE = 3;
    public static final int ENQUETE_PAGE = 4;

    private int currentPage;

    public EventPagerChange(final int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
