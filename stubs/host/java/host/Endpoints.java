package host;

/** Registers each area's endpoints on the server stand-in. */
public class Endpoints {
    static void registerAll(StandInServer server) {
        AccountEndpoints.register(server);
    }
}
