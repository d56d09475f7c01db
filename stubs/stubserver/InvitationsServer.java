package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the invitations server: answers how many invitations a device (senderid) of an app
 * (packagename) has had accepted. Each starts at none; only accept records one.
 */
public class InvitationsServer extends StubServer {

    private final Map<String, Integer> accepted = new ConcurrentHashMap<>();

    public void accept(String packageName, String senderId) {
        accepted.merge(packageName + "/" + senderId, 1, Integer::sum);
    }

    @Override
    protected String answer(String path, Map<String, String> query) {
        if (!path.equals("/inzynierka/selfpromo/invites.php")) {
            return null;
        }
        Integer count = accepted.get(query.get("packagename") + "/" + query.get("senderid"));
        return String.valueOf(count == null ? 0 : count);
    }
}
