/*
 * Geocodes a free-text address over HTTP and reports the matches to a SearchEngineListener on the
 * main thread. search cancels any unfinished request, records the keyword as pendingAddress and
 * submits a GeocodeTask to a single-thread executor. The task's GeocodeCallable fetches the JSON
 * reply and parses it into PoiItems. When the task finishes, done() delivers a SearchResult only
 * if the task was not cancelled and its address still equals pendingAddress. release cancels the
 * current task, stops the executor and drops the listener and handler.
 */
package com.app.util;

import android.os.Handler;
import android.os.Looper;

import com.dexprotector.annotations.ClassEncryption;
import com.dexprotector.annotations.StringEncryption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dradera.shadowside.maps.SearchEngine;

@ClassEncryption
@StringEncryption
public class GeocodeSearcher extends SearchEngine
{
    /**
     * When the system property is set, it replaces the whole template, and its single %s receives
     * the URL-encoded address.
     */
    private static final String GEOCODE_URL = System.getProperty("shadowside.geocode.url", "https://maps.google.cn/maps/api/geocode/json?address=%s");

    /**
     * There is one worker thread, so requests run one after another in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private GeocodeTask currentTask;
    private SearchEngineListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String pendingAddress;

    private String buildUrl(String address)
    {
        String url = null;
        try
        {
            // URLEncoder form-encodes the text before it fills the %s slot, e.g. "New York"
            // becomes "New+York". null is returned only if encoding fails.
            url = String.format(Locale.getDefault(), GEOCODE_URL, URLEncoder.encode(address, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void release()
    {
        // Cancelling through GeocodeTask.cancel also resets pendingAddress, so this task's done()
        // cannot deliver.
        if (currentTask != null && !currentTask.isDone())
        {
            currentTask.cancel(true);
            currentTask = null;
        }
        // A task that completes after the listener is cleared finds no listener and delivers
        // nothing.
        executor.shutdown();
        listener = null;
        mainHandler = null;
    }

    @Override
    public void search(SearchQuery query)
    {
        // Only the keyword is used. The query's city is ignored by this engine.
        if (currentTask != null && !currentTask.isDone())
        {
            currentTask.cancel(true);
        }
        pendingAddress = query.keyword;
        currentTask = new GeocodeTask(new GeocodeCallable(query.keyword));
        executor.submit(currentTask);
    }

    @Override
    public void setListener(SearchEngineListener listener)
    {
        this.listener = listener;
    }

    private class GeocodeTask extends FutureTask<List<PoiItem>>
    {
        /**
         * The address is copied from the callable so that done() can compare it with
         * pendingAddress.
         */
        private final String address;

        private GeocodeTask(GeocodeCallable callable)
        {
            super(callable);
            this.address = callable.address;
        }

        @Override
        public boolean cancel(boolean mayInterrupt)
        {
            // Because pendingAddress is reset on every cancel, no earlier address matches until
            // search records a new one.
            pendingAddress = "";
            return super.cancel(mayInterrupt);
        }

        @Override
        protected void done()
        {
            // Only the result for the most recent query is delivered
            if (!isCancelled() && pendingAddress.equals(address) && listener != null)
            {
                List<PoiItem> pois;
                try
                {
                    // get() does not block, because done() runs only once the task has finished.
                    // Any failure from the callable becomes null and is reported as NOT_FOUND.
                    pois = get();
                }
                catch (InterruptedException | ExecutionException | CancellationException e)
                {
                    pois = null;
                }

                SearchResult result = new SearchResult();
                if (pois != null && !pois.isEmpty())
                {
                    result.error = SearchResult.SUCCESS;
                    result.pois = new ArrayList(pois.size());
                    result.pois.addAll(pois);
                }
                else
                {
                    result.error = SearchResult.NOT_FOUND;
                }
                // Posting to the main looper makes the listener always run on the UI thread. An
                // engine released before the post runs has no listener, and the result is dropped.
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onSearchResult(result);
                        }
                    }
                });
            }
        }
    }

    private class GeocodeCallable implements Callable
    {
        private final String address;

        private GeocodeCallable(String address)
        {
            this.address = address;
        }

        public List<PoiItem> fetchAddresses()
        {
            String url = buildUrl(address);
            try
            {
                // Any IO or parse failure on the whole reply is reported and returns null, as does
                // a reply with no results key or an empty results array. done() turns null into
                // NOT_FOUND.
                String res = HttpClient.fetch(url, "Mozilla/6.0");
                JSONObject resultJson = new JSONObject(res);
                if (resultJson.has("results"))
                {
                    JSONArray array = resultJson.getJSONArray("results");
                    if (array != null && array.length() > 0)
                    {
                        List<PoiItem> items = new ArrayList(array.length());
                        for (int i = 0; i < array.length(); i++)
                        {
                            // Each entry is parsed on its own, so an entry with a missing field is
                            // reported and skipped. For example, three results with one lacking
                            // geometry give a two-item list.
                            try
                            {
                                PoiItem item = new PoiItem();
                                JSONObject jsonObject = array.getJSONObject(i);
                                item.address = jsonObject.getString("formatted_address");
                                JSONArray components = jsonObject.getJSONArray("address_components");
                                // The first address component's long_name becomes the item's name,
                                // and formatted_address becomes its address.
                                JSONObject c = components.getJSONObject(0);
                                item.name = c.getString("long_name");

                                JSONObject geometry = jsonObject.getJSONObject("geometry");
                                JSONObject locationJson = geometry.getJSONObject("location");
                                item.latLng = new CheckedLatLng(locationJson.getDouble("lat"), locationJson.getDouble("lng"));
                                items.add(item);
                            }
                            catch (JSONException e)
                            {
                                CrashUtils.reportException(e);
                            }
                        }
                        // If every entry fails, an empty list is returned, and done() treats it as
                        // NOT_FOUND.
                        return items;
                    }
                }
            }
            catch (IOException | JSONException e)
            {
                CrashUtils.reportException(e);
            }
            return null;
        }

        @Override
        public Object call()
        {
            return fetchAddresses();
        }
    }
}
