/*
 * Wraps one status JSON object and reads display values from it. The constructor unwraps a retweet
 * so every getter reads the original status, while the retweeting user's name is kept apart.
 * getRelativeTime turns created_at into a localized "for N units" phrase, getTextWithoutUrls drops
 * tokens that look like web addresses, and the URL getters read the first entry of entities.urls
 * or extended_entities.media. The Context is used only to look up string resources.
 */
package de.galdebex.app.px.ijavgw.tweet;

import android.content.Context;
import android.util.Patterns;

import de.galdebex.app.px.ijavgw.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TweetItem {

    private JSONObject status;

    /**
     * True only when the constructor found a nested retweeted_status.
     */
    private boolean retweeted = false;

    /**
     * Name of the user who retweeted, taken from the outer object; null for ordinary statuses.
     */
    private String retweetUserName;

    private Context context;


    /**
     * tweet may be null for the "no tweets" placeholder, which leaves status null.
     */
    public TweetItem(JSONObject tweet, Context c) {
        status = tweet;
        // for a retweet, use the original status and remember who retweeted it; the "no tweets"
        // placeholder has no status
        JSONObject retweetStatus = tweet == null ? null : tweet.optJSONObject("retweeted_status");
        if (retweetStatus != null) {
            retweeted = true;
            // The retweeter's name comes from the outer object before status is replaced by the
            // inner one.
            retweetUserName = tweet.optJSONObject("user").optString("name");
            status = retweetStatus;
        }

        context = c;

    }

    public boolean isRetweeted() {
        return retweeted;
    }

    public JSONObject getStatus() {
        return status;
    }

    public String getRetweetUserName() {
        return retweetUserName;
    }

    /**
     * Reads the user of status, so for a retweet this is the original author; null when there is
     * no user object.
     */
    public String getUserName() {
        JSONObject userObject = status.optJSONObject("user");
        return (userObject == null) ? null : userObject.optString("name");
    }

    public String getRelativeTime() {
        // The pattern expects English weekday and month names, day, time, zone and year, in that
        // order.
        SimpleDateFormat sf = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy", Locale.ENGLISH);
        Date currDate = Calendar.getInstance().getTime();
        Date tweetDate;

        String tweetText = status.optString("created_at");
        if (tweetText == null) {
            return null;
        }

        try {
            tweetDate = sf.parse(tweetText);
            if (tweetDate == null) {
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // Months assume 30 days, and days and hours are derived back from months. For example, 36
        // hours gives months 0.05, diffDays 1.5 and hours 36; 1.5 rounds to 2, so the result is
        // "for 2" plus the day string.
        float durationInMillis = currDate.getTime() - tweetDate.getTime();
        float months = durationInMillis / 1000 / 60 / 60 / 24 / 30;
        float diffDays = months * 30;
        float hours = diffDays * 24;

        String timeDifference;

        // The order of checks matters: month range, years, a rounded single day, under a day, then
        // days. For instance 0.6 days rounds to 1 and gives the one-day phrase before the
        // under-a-day check is reached.
        if (months >= 1 && months < 12) {
            if (Math.round(months) == 1) {
                timeDifference = context.getResources().getString(R.string.twitter_module_date_one_month);
            } else {
                timeDifference = context.getResources().getString(R.string.twitter_module_date_for) + " " + Math.round(months) + " " + context.getResources().getString(R.string.twitter_module_date_month);
            }
        } else if (months >= 12) {
            // Years are months divided by 12 and rounded, so 18 months gives 1.5, which rounds to
            // 2.
            if (Math.round(months / 12) == 1) {
                timeDifference = context.getResources().getString(R.string.twitter_module_date_one_year);
            } else {
                timeDifference = context.getResources().getString(R.string.twitter_module_date_for) + " " + Math.round(months / 12) + " " + context.getResources().getString(R.string.twitter_module_date_year);
            }
        } else if (Math.round(diffDays) == 1) {
            timeDifference = context.getResources().getString(R.string.twitter_module_date_one_day);
        } else if (diffDays < 1) {
            if (Math.round(hours) == 1) {
                timeDifference = context.getResources().getString(R.string.twitter_module_date_one_hour);
            } else if (hours < 1) {
                // For example, 0.4 hours gives 24 minutes.
                float minutes = hours * 60;
                if (Math.round(minutes) == 1) {
                    timeDifference = context.getResources().getString(R.string.twitter_module_date_one_minute);
                } else {
                    timeDifference = context.getResources().getString(R.string.twitter_module_date_for) + " " + Math.round(minutes) + " " + context.getResources().getString(R.string.twitter_module_date_minute);
                }
            } else {
                timeDifference = context.getResources().getString(R.string.twitter_module_date_for) + " " + Math.round(hours) + " " + context.getResources().getString(R.string.twitter_module_date_hour);
            }
        } else {
            timeDifference = context.getResources().getString(R.string.twitter_module_date_for) + " " + Math.round(diffDays) + " " + context.getResources().getString(R.string.twitter_module_date_day);
        }

        return timeDifference;
    }

    /**
     * Text without "http" is returned unchanged; otherwise it is split on spaces and every token
     * that matches Patterns.WEB_URL after trimming is dropped.
     */
    public String getTextWithoutUrls() {
        String withoutUrls = status.optString("text");

        if (withoutUrls.contains("http")) {
            // Putting a space before each newline splits a web address at a line break off as its
            // own token.
            String[] separatedString = withoutUrls.replace("\n", " \n").split(" ");
            withoutUrls = "";

            for (String string: separatedString) {
                String url = string.trim();

                if (!Patterns.WEB_URL.matcher(url).matches()) {
                    // Kept tokens are joined with a leading space, so the filtered result starts
                    // with a space.
                    withoutUrls += " " + string;
                }
            }
        }

        return withoutUrls;
    }

    /**
     * Returns the expanded_url of the first entry in entities.urls, or null when there are no
     * entities or the first entry is not an object.
     */
    public String getExpandedUrl() {
        String expandedUrl = null;
        JSONObject entities = status.optJSONObject("entities");
        if (entities != null) {
            JSONArray urlsArr = entities.optJSONArray("urls");
            if(urlsArr.length() != 0) {
                JSONObject urls = urlsArr.optJSONObject(0);
                if (urls != null) {
                    expandedUrl = urls.optString("expanded_url");
                }
            }
        }
        return expandedUrl;
    }

    /**
     * Same lookup as getExpandedUrl, but returns the display_url field.
     */
    public String getDisplayUrl() {
        String displayUrl = null;
        JSONObject entities = status.optJSONObject("entities");
        if (entities != null) {
            JSONArray urlsArr = entities.optJSONArray("urls");
            if(urlsArr.length() != 0) {
                JSONObject urls = urlsArr.optJSONObject(0);
                if (urls != null) {
                    displayUrl = urls.optString("display_url");
                }
            }

        }
        return displayUrl;
    }

    /**
     * Returns media_url_https of the first entry in extended_entities.media, or null when
     * extended_entities is absent.
     */
    public String getMediaUrl() {
        String mediaUrl = null;
        JSONObject entities = status.optJSONObject("extended_entities");
        if (entities != null) {
            JSONArray urlsArr = entities.optJSONArray("media");
            if(urlsArr.length() != 0) {
                JSONObject urls = urlsArr.optJSONObject(0);
                if (urls != null) {
                    mediaUrl = urls.optString("media_url_https");
                }
            }

        }
        return mediaUrl;
    }

    /**
     * Same media lookup, but returns that entry's display_url.
     */
    public String getMediaDisplayUrl() {
        String mediaDisplayUrl = null;
        JSONObject entities = status.optJSONObject("extended_entities");
        if (entities != null) {
            JSONArray urlsArr = entities.optJSONArray("media");
            if(urlsArr.length() != 0) {
                JSONObject urls = urlsArr.optJSONObject(0);
                if (urls != null) {
                    mediaDisplayUrl = urls.optString("display_url");
                }
            }

        }
        return mediaDisplayUrl;
    }

    /**
     * Same media lookup, but returns that entry's "url" field.
     */
    public String getMediaTargetUrl() {
        String mediaTargetUrl = null;
        JSONObject entities = status.optJSONObject("extended_entities");
        if (entities != null) {
            JSONArray urlsArr = entities.optJSONArray("media");
            if(urlsArr.length() != 0) {
                JSONObject urls = urlsArr.optJSONObject(0);
                if (urls != null) {
                    mediaTargetUrl = urls.optString("url");
                }
            }

        }
        return mediaTargetUrl;
    }

    /**
     * Reads the user of status, so for a retweet the image belongs to the original author.
     */
    public String getProfileImageUrl() {
        JSONObject userObject = status.optJSONObject("user");
        return (userObject == null) ? null : userObject.optString("profile_image_url_https");
    }
}
