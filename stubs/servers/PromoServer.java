// Stand-in for the promo-code server: it refuses every code.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;

final class PromoServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServers.reply(exchange, 404, "{\"error\":\"Invalid promo code\"}");
    }
}
