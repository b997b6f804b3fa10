/*
 * Stand-in for ShareSDK's one-click share panel, which no Maven registry serves. It holds
 * what the app sets and hands title, text, link and image address to Android's share chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String site;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        // The chooser carries the link given to setUrl.
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Opens Android's share chooser instead of ShareSDK's own panel of platforms; the site text
     * becomes the chooser title.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url + (imageUrl == null ? "" : "\n" + imageUrl));
        context.startActivity(Intent.createChooser(send, site));
    }
}
