package host;

/** Each area's endpoints on the server stand-in, and the seed files of its data (in seed/). */
public class Endpoints {
    static final String[] SEEDS = {"accounts"};

    static void registerAll(StandInServer server) {
        AccountEndpoints.register(server);
    }
}
