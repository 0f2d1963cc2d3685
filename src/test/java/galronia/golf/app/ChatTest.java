/*
 * Drives the friend search, profile, friend-request, chat and conversation-list screens under
 * Robolectric, logging in as test members and waiting through TestSupport for each screen's
 * asynchronous loads. The private helpers chain along one path: messagesTab opens the messages tab
 * on MainActivity, requests and search start from that tab, and profile types a keyword into the
 * search screen, clicks the hit with the wanted nickname and returns the profile once that
 * nickname shows. Several tests log out and back in as another member on the same application, so
 * the next member sees the server and device state the earlier member left behind.
 */
package galronia.golf.app;

import static galronia.golf.app.TestSupport.click;
import static galronia.golf.app.TestSupport.loggedIn;
import static galronia.golf.app.TestSupport.next;
import static galronia.golf.app.TestSupport.start;
import static galronia.golf.app.TestSupport.text;
import static galronia.golf.app.TestSupport.type;
import static galronia.golf.app.TestSupport.waitFor;
import static galronia.golf.app.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import galronia.golf.app.bean.Friend;
import galronia.golf.app.chatting.ui.ChattingActivity;
import galronia.golf.app.chatting.widget.CCPChattingFooter2;
import galronia.golf.app.db.service.ContactsServices;
import galronia.golf.app.ui.FriendRequestActivity;
import galronia.golf.app.ui.HeadBigActivity;
import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.SearchFriendActivity;
import galronia.golf.app.ui.UserDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs each test on Robolectric's simulated Android, so activities started by clicks are fetched
 * with next, and intents and dialogs are read through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The row view of a list, headers counted. */
    private static View row(ListView list, int position) {
        // Asks the adapter for a freshly built view instead of the one on screen, so the position
        // counts header rows; on the messages tab, position 0 is the connection banner and
        // conversations start at 1.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Scans every row, headers included, and returns the first one whose textId view shows value;
     * it returns null when no row matches, so a caller that chains findViewById fails there with a
     * NullPointerException.
     */
    private static View row(ListView list, int textId, String value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (value.equals(text(row(list, i), textId))) {
                return row(list, i);
            }
        }
        return null;
    }

    private static ListView messagesTab(MainActivity main) throws Exception {
        click(main, R.id.main_tab_msg);
        // The list view may appear only after the tab switch is handled, so the wait polls until
        // it exists before the cast.
        waitFor(() -> main.findViewById(R.id.main_chatting_lv) != null);
        return (ListView) main.findViewById(R.id.main_chatting_lv);
    }

    /** Opens the friend requests from the messages tab; answers their list once it is filled. */
    private static ListView requests(MainActivity main) throws Exception {
        click(main, R.id.msg_friend_request);
        ListView list = (ListView) next(FriendRequestActivity.class).findViewById(R.id.friend_request_lv);
        // The adapter is set once the requests have loaded, so the counts callers read are of
        // loaded rows and not of an empty list.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static SearchFriendActivity search(MainActivity main) throws Exception {
        // The search button lives on the messages tab, so the tab is opened first.
        messagesTab(main);
        click(main, R.id.msg_search_friend);
        return next(SearchFriendActivity.class);
    }

    /** Searches and opens the profile of the hit with the nick. */
    private static UserDetailActivity profile(SearchFriendActivity search, String keyword, String nick) throws Exception {
        type(search, R.id.filter_edit, keyword);
        click(search, R.id.search_friend_btn);
        ListView result = (ListView) search.findViewById(R.id.search_friend_lv_result);
        // A one-slot array, because the lambda cannot assign a local; it stays -1 until a hit
        // matches, and if several hits share the nickname the last one wins.
        int[] hit = {-1};
        waitFor(() -> {
            ListAdapter adapter = result.getAdapter();
            // The adapter can still be null while the search request is in flight, and the loop
            // condition covers that case.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (nick.equals(((Friend) adapter.getItem(i)).getMemberNick())) {
                    hit[0] = i;
                }
            }
            return hit[0] >= 0;
        });
        // Both position and id are the hit index, and no row view is passed.
        result.performItemClick(null, hit[0], hit[0]);
        UserDetailActivity detail = next(UserDetailActivity.class);
        // The nickname field fills in only after the profile loads, so callers can read the other
        // fields as soon as this returns.
        waitFor(() -> nick.equals(text(detail, R.id.user_detail_tv_nick)));
        return detail;
    }

    @Test
    public void searchesMembersAndOpensAProfile() throws Exception {
        SearchFriendActivity search = search(loggedIn("13800000004", "123456"));
        // An empty keyword must be refused with the prompt toast.
        click(search, R.id.search_friend_btn);
        waitForToast(search.getString(R.string.tip_please_input_search_friend));

        // A one-character keyword finds the member by part of the nickname; the later search by
        // account number finds another member.
        UserDetailActivity detail = profile(search, "王", "王强");
        assertEquals("72", text(detail, R.id.user_detail_tv_best_score));
        assertEquals("湖畔B场", text(detail, R.id.user_detail_tv_often_ballpark));
        assertEquals("京北湖畔高尔夫俱乐部", text(detail, R.id.user_detail_tv_often_club));
        click(detail, R.id.user_detail_iv_head);
        assertEquals("王强", next(HeadBigActivity.class).getTitle().toString());
        click(detail, R.id.user_detail_btn_community);
        // Reads the intent the profile started for the member's posts; its memberId extra must
        // carry the profile's member id.
        Intent posts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("galronia.golf.app.ui.MyDynamicActivity", posts.getComponent().getClassName());
        assertEquals("1003", posts.getStringExtra("memberId"));

        detail = profile(search, "13800000005", "陈杰");
        assertEquals("93", text(detail, R.id.user_detail_tv_best_score));
    }

    @Test
    public void sendsAndAcceptsFriendRequestsOnProfiles() throws Exception {
        SearchFriendActivity search = search(loggedIn("13800000004", "123456"));
        UserDetailActivity detail = profile(search, "13800000003", "王强");
        View add = detail.findViewById(R.id.user_detail_btn_add);
        assertEquals("添加好友", text(detail, R.id.user_detail_btn_add));
        // Clicks the kept reference, so the later isClickable check looks at the same button.
        add.performClick();
        waitForToast("添加好友请求已发送！");
        assertEquals("等待对方验证", text(detail, R.id.user_detail_btn_add));
        assertFalse(add.isClickable());
        // Reopening the profile must still show the pending state, so that state comes from stored
        // data and not only from the first screen.
        detail = profile(search, "13800000003", "王强");
        assertEquals("等待对方验证", text(detail, R.id.user_detail_btn_add));

        // 李娜 asked to be friends
        detail = profile(search, "李娜", "李娜");
        assertEquals("同意加好友", text(detail, R.id.user_detail_btn_add));
        click(detail, R.id.user_detail_btn_add);
        waitForToast("您已同意添加请求!");
        // Agreeing hides the add button and shows send-message, and a reopened profile keeps both.
        assertEquals(View.GONE, detail.findViewById(R.id.user_detail_btn_add).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.user_detail_btn_sendMsg).getVisibility());
        detail = profile(search, "李娜", "李娜");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.user_detail_btn_sendMsg).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.user_detail_btn_add).getVisibility());
    }

    @Test
    public void answersFriendRequestsFromTheList() throws Exception {
        MainActivity main = loggedIn("13800000005", "123456");
        messagesTab(main);
        ListView list = requests(main);
        // Three requests at the start: two sent to this member and one this member sent.
        assertEquals(3, list.getAdapter().getCount());
        row(list, R.id.friendrequest_tvNick, "张伟").findViewById(R.id.friendrequest_btnAgree).performClick();
        waitForToast("您已同意添加请求!");
        row(list, R.id.friendrequest_tvNick, "王强").findViewById(R.id.friendrequest_btnRefuse).performClick();
        waitForToast("您已拒绝添加请求!");
        // Each agree or refuse removes its own row, so three rows become one.
        assertEquals(1, list.getAdapter().getCount());
        View mine = row(list, R.id.friendrequest_tvNick, "李娜");
        assertEquals(View.GONE, mine.findViewById(R.id.friendrequest_item_ll1).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.friendrequest_item_ll2).getVisibility());

        // A reopened list still holds one row, so both answers reached the server.
        assertEquals(1, requests(main).getAdapter().getCount());
        SearchFriendActivity search = search(main);
        UserDetailActivity detail = profile(search, "张伟", "张伟");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.user_detail_btn_sendMsg).getVisibility());
        detail = profile(search, "王强", "王强");
        // After a refusal the pair is not connected, so the add button shows again.
        assertEquals("添加好友", text(detail, R.id.user_detail_btn_add));
    }

    @Test
    public void agreesToTwoRequestsBeforeEitherIsAnswered() throws Exception {
        MainActivity main = loggedIn("13800000005", "123456");
        messagesTab(main);
        ListView list = requests(main);
        row(list, R.id.friendrequest_tvNick, "张伟").findViewById(R.id.friendrequest_btnAgree).performClick();
        // Both clicks go out before either answer returns; the wait below fails if one removal
        // undoes the other or takes away the wrong row.
        row(list, R.id.friendrequest_tvNick, "王强").findViewById(R.id.friendrequest_btnAgree).performClick();
        // each answer takes its own row away: 李娜's, sent by the member, alone stays
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("李娜", text(row(list, 0), R.id.friendrequest_tvNick));
    }

    /**
     * count is the expected total after this send, so the new message must be the last row, index
     * count - 1; with count 1, row 0 must hold the text.
     */
    private static ChattingActivity send(ChattingActivity chat, String text, int count) throws Exception {
        ((CCPChattingFooter2) chat.findViewById(R.id.chatting_footer)).getEditTextView().setText(text);
        click(chat, R.id.chatting_send_btn);
        ListView history = (ListView) chat.findViewById(R.id.chatting_history_lv);
        waitFor(() -> history.getAdapter().getCount() == count);
        assertEquals(text, text(row(history, count - 1), R.id.chatting_item_tv_content));
        return chat;
    }

    @Test
    public void chatsWithAFriendAndListsTheConversations() throws Exception {
        UserDetailActivity detail = profile(search(loggedIn("13800000001", "123456")), "李娜", "李娜");
        click(detail, R.id.user_detail_btn_sendMsg);
        ChattingActivity chat = send(next(ChattingActivity.class), "你好", 1);
        assertEquals("李娜", chat.getTitle().toString());
        // Sending must empty the input field.
        assertEquals("", ((CCPChattingFooter2) chat.findViewById(R.id.chatting_footer)).getEditTextView().getText().toString());

        // 李娜 logs in: the message has waited for her, unread; its sender is her friend
        AppContext.getInstance().logout();
        MainActivity main = loggedIn("13800000002", "123456");
        // The tab title carries the unread count in brackets.
        assertEquals("消息(1)", text(main, R.id.main_tab_msg));
        ListView list = messagesTab(main);
        // Two rows: the banner at position 0 and the single conversation at 1.
        waitFor(() -> list.getAdapter().getCount() == 2 && "张伟".equals(text(row(list, 1), R.id.conversation_tv_name)));
        assertEquals("你好", text(row(list, 1), R.id.conversation_tv_content));
        assertEquals("1", text(row(list, 1), R.id.conversation_tv_unread));

        // seeing his profile stores the friend again; the conversation still opens
        profile(search(main), "张伟", "张伟");
        // Position 1 skips the banner row.
        list.performItemClick(null, 1, 0);
        chat = next(ChattingActivity.class);
        assertEquals("张伟", chat.getTitle().toString());
        send(chat, "收到", 2);
        // Reading the conversation clears the unread count from the tab title, and the reply
        // becomes the conversation's latest content.
        waitFor(() -> "消息".equals(text(main, R.id.main_tab_msg)));
        waitFor(() -> "收到".equals(text(row(list, 1), R.id.conversation_tv_content)));

        // Long-clicking and picking the dialog's first item clears the conversation, which leaves
        // only the banner row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForToast("清除消息成功!");
        waitFor(() -> list.getAdapter().getCount() == 1);

        // 王强, 张伟's friend too, stores him twice on this device: 李娜's 张伟 stays stored
        AppContext.getInstance().logout();
        SearchFriendActivity search = search(loggedIn("13800000003", "123456"));
        profile(search, "张伟", "张伟");
        profile(search, "张伟", "张伟");
        AppContext.getInstance().logout();
        loggedIn("13800000002", "123456");
        // Contacts read after logging back in must hold exactly one entry, so the other member's
        // two stores neither added copies nor removed this member's friend.
        List<Friend> stored = new ContactsServices(RuntimeEnvironment.getApplication()).findAllContacts();
        assertEquals(1, stored.size());
        assertEquals("张伟", stored.get(0).getMemberNick());
    }

    @Test
    public void showsTheConnectionBannerAndReconnects() throws Exception {
        loggedIn("13800000004", "123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the current network info so it can be put back; clearing it before MainActivity
        // starts means the screen finds no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        // The banner is row 0 of the conversation list.
        View banner = row(messagesTab(main), 0);
        assertEquals("无法连接服务器", text(banner, R.id.net_warn_tv));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.net_warn_banner).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, clicking the banner checks again and hides it.
        banner.performClick();
        assertEquals(View.GONE, banner.findViewById(R.id.net_warn_banner).getVisibility());
    }

    @Test
    public void loggedOutTheMessagesTabLeadsToLogin() throws Exception {
        MainActivity main = loggedIn("13800000004", "123456");
        // Logs out while the main screen stays open.
        AppContext.getInstance().logout();
        click(main, R.id.main_tab_msg);
        next(LoginActivity.class);
        // Runs pending main-looper work so that any delayed start would be queued; none may be, so
        // the tab leads only to the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
