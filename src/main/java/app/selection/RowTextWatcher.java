/*
 * Copies each edit of a site row's text back into the adapter's sites list at the position the row
 * was bound to, so the list holds what the fields show. Only afterTextChanged does any work.
 */
package app.selection;

import android.text.Editable;
import android.text.TextWatcher;

public final class RowTextWatcher implements TextWatcher {
        public final SiteListAdapter adapter;
        public final int position;

        public RowTextWatcher(SiteListAdapter adapter, int position) {

            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            adapter.sites.set(position, s.toString());
        }
    }
