/*
 * Email input that suggests addresses as the user types. A list adapter is seeded with the stored
 * email history behind one leading entry. The adapter's Filter narrows those entries against the
 * typed text. Entries beginning with "@" are shown, and inserted, with the typed local part joined
 * in front. publishResults swaps the adapter's visible items, and getView and replaceText both
 * rebuild the same local part from the current text.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    private final String emailRegex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    private String[] suggestions = new String[]{};

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAdapter(context);
    }

    /**
     * The list ends up as [emailRegex, history entries...]: addAll at 0 into an empty list keeps
     * the history order, then emailRegex is inserted ahead of it.
     */
    private void setupAdapter(Context context) {
        EmailAutoCompleteListAdapter adapter = new EmailAutoCompleteListAdapter(getContext());
        List<String> emails = new ArrayList<>();
        List<String> emailHistory = AppStore.getEmails();
        // A null or empty history is skipped, leaving emailRegex as the only entry.
        if(emailHistory != null && emailHistory.size() > 0) {
            emails.addAll(0, emailHistory);
        }
        emails.add(0, emailRegex);
        adapter.addItems(emails);
        setAdapter(adapter);
        // A threshold of 1 starts suggesting after the first typed character.
        setThreshold(1);
    }

    /**
     * This override only delegates; matching comes from the adapter's EmailFilter.
     */
    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    /**
     * The local part of the current text is everything before its first "@", or the whole text if
     * there is none. The three checks below are mutually exclusive, so exactly one
     * super.replaceText call runs.
     */
    @Override
    protected void replaceText(CharSequence text) {
        String textStr = getText().toString();
        int atPisition = textStr.indexOf("@");
        if(atPisition != -1) {
            textStr = textStr.substring(0, atPisition);
        }
        if(text.toString().indexOf("@") == 0) {
            super.replaceText(textStr + text);
        }
        if(text.toString().indexOf("@") > 0) {
            super.replaceText(text);
        }
        if(text.toString().indexOf("@") < 0) {
            super.replaceText(text);
        }
    }

    class EmailAutoCompleteListAdapter extends SimpleListAdapter<String> implements Filterable {
        private EmailFilter emailFilter;
        private ArrayList<String> allItems;

        public EmailAutoCompleteListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder stored as the tag on first inflation is reused for
            // later bindings of the same view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_email, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String textStr = EmailAutoCompleteTextView.this.getText().toString();
            int atPosition = textStr.indexOf("@");
            if(atPosition != -1) {
                textStr = textStr.substring(0, atPosition);
            }

            // getItem reads the current, possibly filtered, items list.
            String email = getItem(position);
            int emailAtPosition = email.indexOf("@");

            if(emailAtPosition > 0) {
                holder.tvEmail.setText(email);
            }
            if(emailAtPosition == 0) {
                holder.tvEmail.setText(textStr + email);
            } else {
                holder.tvEmail.setText(email);
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created lazily on first request and reused afterwards.
            if (emailFilter == null) {
                emailFilter = new EmailFilter();
            }
            return emailFilter;
        }

        class EmailFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The snapshot is taken once, from the items present at the first filtering. Later
                // filterings always start from it rather than from the already filtered items that
                // publishResults installs; otherwise each filtering would only narrow the previous
                // result.
                if (allItems == null) {
                    allItems = new ArrayList<String>(items);
                }

                // We implement here the filter logic
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    results.values = allItems;
                    results.count = allItems.size();
                } else {
                    // We perform filtering operation
                    String prefix = constraint.toString().toLowerCase();
                    ArrayList<String> oldValues = allItems;
                    final int count = oldValues.size();
                    final ArrayList<String> newValues = new ArrayList<String>(count);
                    for (int i = 0; i < count; i++) {
                        String en = oldValues.get(i);
                        // The typed text is lowercased, and full addresses are lowercased to compare.
                        int atPosition = prefix.indexOf("@");
                        if(en.indexOf("@") > 0) {
                            if (en.toLowerCase().startsWith(prefix)) {
                                newValues.add(en);
                            }
                        } else {
                            // When the typed text contains "@", other entries are compared with
                            // the typed part from "@" on: typed "ann@ex" gives "@ex", which
                            // matches "@example.com". Without "@", the entry must start with the
                            // whole typed text, and the entry itself is not lowercased.
                            if(atPosition != -1) {
                                if (en.startsWith(prefix.substring(atPosition, prefix.length()))) {
                                    newValues.add(en);
                                }
                            } else  {
                                if (en.startsWith(prefix)) {
                                    newValues.add(en);
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // NOTE: this function is *always* called from the UI thread.
                items = (List<String>) results.values;
                // With zero results the adapter is invalidated instead of merely refreshed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        /**
         * tvEmail is filled by the binding class that ButterKnife.bind locates for this holder.
         */
        class ViewHolder {
            @BindView(R.id.tv_email)
            TextView tvEmail;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
