package host;

/** Each area's endpoints on the server stand-in, and the seed files of its data (in seed/). */
public class Endpoints {
    static final String[] SEEDS = {"accounts", "home", "fees", "content", "shop", "me"};

    static void registerAll(StandInServer server) {
        AccountEndpoints.register(server);
        HomeEndpoints.register(server);
        FeesEndpoints.register(server);
        ContentEndpoints.register(server);
        ShopEndpoints.register(server);
        MeEndpoints.register(server);
    }
}
