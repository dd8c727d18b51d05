/*
 * Lines moved unchanged out of MultiTypeAdapter.java: jsoup's own tree building and cleaning
 * (org.jsoup internals R8 merged into the adapter), library lines only; the imports at its top are
 * the adapter's, for reading. The adapter now cleans the HTML through the served jsoup's public API.
 * Not compiled (build/excluded); each block is headed by its line in the first commit's MultiTypeAdapter.java.
 */
package app.legend.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.Strike;
import com.albelix.locationFinder.Location;
import app.locations.ui.SearchResultViewHolder;
import com.albelix.mfClass.model.CartEntry;
import app.schedule.CartItemClickListener;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.MessageActionClickListener;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.MessageListView;
import com.albelix.personalComm.MessageViewHolder;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.IncentiveViewHolder;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.actions.ClickDispatcher;
import app.decoration.StickyHeaderAdapter;
import incentives.IncentiveItem;
import app.accounts.AccountChipHolder;
import app.accounts.AccountItemHolder;
import app.accounts.AccountSnapshot;
import app.accounts.AccountsFragment;
import app.accounts.AvatarViewHolder;
import app.accounts.ChipActionHolder;
import app.accounts.ChipViewHolder;
import app.accounts.DisplayIdentity;
import app.accounts.FooterTextHolder;
import app.accounts.HeaderTextHolder;
import app.accounts.LinkedAccountsFragment;
import app.accounts.ProfileViewHolder;
import app.accounts.TextViewHolder;
import app.accounts.UserAccountInfo;
import app.media.VideoItem;

final class MultiTypeAdapterLibraryRoles {
    // ---- first commit line 115
        org.jsoup.parser.b_2 treeBuilder = new org.jsoup.parser.b_2();
        treeBuilder.c(new StringReader(cleaned), "", new org.jsoup.parser.h_2(treeBuilder));
        treeBuilder.i();
        gp.i_2 document = treeBuilder.d;
        org.jsoup.parser.j_2 defaultTags = org.jsoup.parser.j_2.c;
        org.jsoup.parser.i_2 metaTag = new org.jsoup.parser.j_2(defaultTags)
                .d("meta", fp.a_2.d("meta"), "http://www.w3.org/1999/xhtml", true);
        gp.s_2 meta = new gp.l_2(metaTag, null, null);
        meta.h("charset", "UTF-8");
        gp.l_2 html = document.O();
        // This walks the document's child elements through their siblings looking for html. If
        // none matches, a new html element is appended to the document.
        while (true) {
            if (html == null) {
                String namespace = document.g.a;
                org.jsoup.parser.h_2 parser = com.bumptech.glide.c_2.h(document);
                org.jsoup.parser.j_2 tags = parser.a();
                org.jsoup.parser.g_2 settings = parser.e;
                org.jsoup.parser.i_2 htmlTag = tags.d("html", fp.a_2.d("html"), namespace, settings.a);
                String baseUri = document.j();
                html = new gp.l_2(htmlTag, baseUri, null);
                document.H(html);
                break;
            }
            if (html.s("html")) {
                break;
            }
            html = html.t();
        }
        // Same search one level down. A missing head is created at index 0 of html, so it comes
        // before any body.
        gp.l_2 head = html.O();
        while (true) {
            if (head == null) {
                String namespace = html.g.a;
                org.jsoup.parser.h_2 parser = com.bumptech.glide.c_2.h(html);
                org.jsoup.parser.j_2 tags = parser.a();
                org.jsoup.parser.g_2 settings = parser.e;
                org.jsoup.parser.i_2 headTag = tags.d("head", fp.a_2.d("head"), namespace, settings.a);
                String baseUri = html.j();
                head = new gp.l_2(headTag, baseUri, null);
                html.e(0, head);
                break;
            }
            if (head.s("head")) {
                break;
            }
            head = head.t();
        }
        // The meta goes to index 0, so it is the first child of head even when head already had
        // children.
        head.e(0, meta);
        ep.b_2.j("p");
        hp.o_2 evaluator = hp.u_2.q("p");
        Stream stream;
        if (evaluator.f()) {
            evaluator.e();
            stream = com.bumptech.glide.c_2.l(document, gp.l_2.class).filter(new hp.e(evaluator, document, 0));
        } else {
            evaluator.e();
            stream = com.bumptech.glide.c_2.l(document, gp.l_2.class).filter(new hp.e(evaluator, document, 1));
        }
    // ---- first commit line 178
        ArrayList paragraphs = (hp.d_2) stream.collect(Collectors.toCollection(hp.d_2::new));
        int count = paragraphs.size();
        int index = 0;
        while (index < count) {
            Object item = paragraphs.get(index);
            index++;
            gp.l_2 paragraph = (gp.l_2) item;
            // The inner html is read before the children are detached and cleared. After that it
            // is the only copy of the paragraph content.
            String innerHtml = paragraph.P().trim();
            ArrayList children = paragraph.p;
            int childCount = children.size();
            int childIndex = 0;
            // Each child's parent link is nulled before the list is cleared, so no detached node
            // still points at this paragraph.
            while (childIndex < childCount) {
                Object child = children.get(childIndex);
                childIndex++;
                ((gp.s_2) child).a = null;
            }
            paragraph.p.clear();
            ep.b_2.l(innerHtml);
            org.jsoup.parser.h_2 parser = com.bumptech.glide.c_2.h(paragraph);
            String baseUri = paragraph.j();
            StringReader reader = new StringReader(innerHtml);
            ReentrantLock lock = parser.p;
            List parsedNodes;
            // The fragment is parsed with the paragraph as context under the parser's lock, and
            // the lock is released even if parsing throws.
            try {
                lock.lock();
                parsedNodes = parser.a.d(reader, paragraph, baseUri, parser);
            } finally {
                lock.unlock();
            }
            gp.s_2[] nodes = (gp.s_2[]) parsedNodes.toArray(new gp.s_2[0]);
            List childNodes = paragraph.o();
            // Each parsed node is removed from any previous parent, then appended with its sibling
            // index set to its new position in the child list.
            for (gp.s_2 node : nodes) {
                gp.s_2 oldParent = node.a;
                if (oldParent != null) {
                    oldParent.E(node);
                }
                node.a = paragraph;
                ArrayList childList = (ArrayList) childNodes;
                childList.add(node);
                node.d = childList.size() - 1;
            }
}
