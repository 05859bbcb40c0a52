package i2mobile.com.br.espnsync.model.manager;

import java.util.LinkedList;

/**
 * É usado para crir uma cadeia de responsabilidade, onde cada item executa uma ação e
 * tem a responsabilidade de continuar ou nao a cadeia.
 */
public class ChainResponsability {
    private LinkedList<ChainItem> itens = new LinkedList<ChainItem>();

    public void addItem(ChainItem item) {
        if (!itens.contains(item)) itens.add(item);
    }

    public void executeFirstOrNext() {
        executeItem();
    }

    private void executeItem() {
        if (itens.size() > 0) {
            // The item is removed before it runs, so the chain goes on only if that item calls
            // executeFirstOrNext again, and it stops quietly when empty.
            ChainItem item = itens.pollFirst();
            item.execute(item, this);
        }
    }

    public interface ChainItem {
        void execute(ChainItem item, ChainResponsability chain);
    }
}
