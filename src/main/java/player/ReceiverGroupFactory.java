/*
 * Gives each player a new ReceiverGroup that holds a ControllerCover under the key
 * "controller_cover".
 */
package player;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class ReceiverGroupFactory {
    private static final ReceiverGroupFactory INSTANCE = new ReceiverGroupFactory();

    public static ReceiverGroupFactory getInstance() {
        return INSTANCE;
    }

    public ReceiverGroup createReceiverGroup(Context context) {
        // A new group is built on each call, so covers are never shared between players.
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        return receiverGroup;
    }
}
