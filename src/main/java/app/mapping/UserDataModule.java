package app.mapping;

import app.reflect.DataProvider;
import app.table.Graph;

/** Exposes the user data of layout support items per node or port (provider under KEY). */
public class UserDataModule extends LayoutModule {
    public static final String KEY = "UserDataModule.USER_DATA";

    /** Node or port to its app.layout.support.LayoutItem. */
    final DataProvider itemData;

    public UserDataModule(DataProvider itemData) {
        super("User Data", false);
        // Package-visible so code in app.mapping can read it; the mapping is handed the module
        // itself.
        this.itemData = itemData;
    }

    public void start(Graph graph) {
        graph.addDataProvider(KEY, new NodeUserDataMapping(this));
    }
}
