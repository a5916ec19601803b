/*
 * Looks up place names as the user types and returns the tapped one to whoever listens on the
 * event bus. Each text change runs search, which stores the trimmed text as the current query and
 * asks the Geocoder for up to ten matches. On newer systems the answer arrives through the
 * listener form; on older ones the lookup runs on a one-thread executor. deliver turns the
 * addresses into distinct names and hands them to show on the main thread. show discards any
 * answer whose query no longer matches the current text.
 */
package com.cyralio.buibui.activity.publish;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.PublicEvbusAdr;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Place search for a post's area: the typed text is looked up with the Geocoder (its listener
 * form from API 33, else off the main thread); tapping a match posts its name as PublicEvbusAdr and closes the screen.
 */
public class InputTipsActivity extends BaseActivity {

    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.keyWord)
    SearchView keyWord;
    @BindView(R.id.inputtip_list)
    ListView inputtipList;

    /**
     * Backing list for the adapter. Only show changes it, on the main thread, and the item click
     * reads the tapped entry from it.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * A single thread runs older lookups in order, one at a time; onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ArrayAdapter<String> adapter;
    /**
     * The latest trimmed text. show compares each answer's query with it, so a slow reply for
     * "par" cannot overwrite the results for "paris".
     */
    private String query = "";
    private Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inputtips);
        ButterKnife.bind(this);
        // Created before any listener is set, because search uses it as soon as text changes.
        geocoder = new Geocoder(this);
        backLl.setOnClickListener(v -> finish());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        inputtipList.setAdapter(adapter);
        inputtipList.setOnItemClickListener((parent, view, position, id) -> {
            // Subscribers on the default bus receive the chosen name wrapped in PublicEvbusAdr
            // before this screen closes.
            EventBus.getDefault().post(new PublicEvbusAdr(names.get(position)));
            finish();
        });
        keyWord.setQueryHint("搜索地点");
        // Opens the field already expanded, so typing can start without first tapping the search
        // icon.
        keyWord.setIconified(false);
        keyWord.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                search(text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // There is no delay between keystrokes: typing "abc" starts three lookups, and
                // only the one for "abc" is shown.
                search(text);
                return true;
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void search(String text) {
        // null becomes "" and surrounding spaces are dropped, so "  " counts as empty text.
        final String q = text == null ? "" : text.trim();
        query = q;
        // With empty text, or no geocoding service on the device, the list is cleared at once
        // without calling the Geocoder.
        if (q.isEmpty() || !Geocoder.isPresent()) {
            show(q, new ArrayList<>());
            return;
        }
        // From API 33 the non-blocking listener form is used; deliver moves to the UI thread
        // whatever thread the callback uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(q, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> list) {
                    deliver(q, list);
                }

                @Override
                public void onError(String message) {
                    // An error is handled like no matches: the list empties if this query is still
                    // current.
                    deliver(q, null);
                }
            });
            return;
        }
        // Below API 33 the lookup call blocks, so it runs on the executor rather than the main
        // thread.
        executor.execute(() -> {
            List<Address> list = null;
            try {
                // Asks for at most 10 matches; an exception leaves list null, which deliver treats
                // as no matches.
                list = geocoder.getFromLocationName(q, 10);
            } catch (Exception ignored) {
                // No service or no network: no matches.
            }
            deliver(q, list);
        });
    }

    /** Turns the Geocoder's answer into place names, shown on the main thread. */
    private void deliver(String q, List<Address> list) {
        List<String> found = new ArrayList<>();
        if (list != null) {
            for (Address a : list) {
                // getMaxAddressLineIndex is -1 when the address has no lines. The first line is
                // preferred, with the feature name as fallback. Blank names are skipped, as are
                // repeats, so two addresses sharing a first line produce one entry.
                String name = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                if (TextUtils.isEmpty(name)) name = a.getFeatureName();
                if (!TextUtils.isEmpty(name) && !found.contains(name)) found.add(name);
            }
        }
        runOnUiThread(() -> show(q, found));
    }

    /** Shows the matches, unless the text has changed since they were asked for. */
    private void show(String q, List<String> found) {
        // Drops stale or late answers. If the user typed "ab" after "a", the answer for "a" fails
        // the equals check and is ignored.
        if (isFinishing() || !q.equals(query)) return;
        names.clear();
        names.addAll(found);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running lookup and discards queued ones. A lookup that has
        // already finished may still post to the UI thread, where the isFinishing check in show
        // stops it.
        executor.shutdownNow();
        super.onDestroy();
    }
}
