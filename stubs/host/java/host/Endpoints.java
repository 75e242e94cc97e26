package host;

/** Part of the server stand-in: each area's endpoints, and the seed files of its data (in seed/). */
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
