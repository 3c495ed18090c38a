/*
 * Keeps one news row's two text views so NewsAdapter can refill a recycled row directly.
 */
package de.galdebex.app.px.ijavgw.news.adapter;

import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ViewHolder {

    ApptitanTextView titleView;
    ApptitanTextView descriptionView;
    final NewsAdapter adapter;


    ViewHolder(final NewsAdapter adapter) {
        this.adapter = adapter;
    }

}
