/*
 * Displays one wiki page with its optional image, title, HTML-formatted body and links to related
 * pages. The page is chosen from a deep-link URI path or an integer "page" extra. Following a link
 * or going up starts a new WikiActivity on top of this one. The close handler sets a flag on the
 * application state, and each wiki screen that resumes with that flag set finishes, so the whole
 * chain of wiki screens unwinds; onCreate resets the flag for the next visit.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.factories.WikiFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public class WikiActivity extends BackActivity {
    private PageEnum pageEnum;
    private GladiatorApp appstate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appstate  = (GladiatorApp) this.getApplicationContext();
        appstate.setClosingWiki(false);
        Intent intent = getIntent();
        setContentView(R.layout.activity_wiki);
        Uri data = getIntent().getData();
        // A deep-link URI takes precedence; its path is mapped to a page by WikiFactory.
        if (data != null) {
            pageEnum = WikiFactory.getWikiEnumFromUriPart(data.getPath());
        } else {
            // A missing extra defaults to Main. The value is used as an index into
            // PageEnum.values(), so it must be a valid ordinal, as written by to() and up().
            int pageInt = intent.getIntExtra("page", PageEnum.Main.ordinal());
            pageEnum = PageEnum.values()[pageInt];
        }
        this.setTitle("Wiki");
        render();
        View vg = getWindow().getDecorView();
        overrideFonts(vg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appstate.getClosingWiki()){
            finish();
        }
    }

    private void render() {
        int drawable = WikiFactory.getWikiImage(pageEnum);
        // A value of -1 means the page has no image, and the icon keeps its layout visibility.
        if (drawable != -1){
            ImageView infoIcon = findViewById(R.id.info_icon);
            infoIcon.setImageDrawable(getDrawable(drawable));
            infoIcon.setVisibility(View.VISIBLE);
        }
        TextView infoTitle = (TextView) findViewById(R.id.info_title);
        infoTitle.setText(WikiFactory.getWikiTitle(pageEnum));
        TextView infoText = (TextView) findViewById(R.id.info_text);
        infoText.setLinkTextColor(Color.BLUE);
        // Before HTML parsing, newlines become line breaks and the _b_ and _b- markers become bold
        // open and close tags. The movement method below makes any links in the text clickable.
        infoText.setText(Html.fromHtml(getString(WikiFactory.getWikiResourcePage(pageEnum)).replaceAll("\n", "<br />").replaceAll("_b_","<b>").replaceAll("_b-","</b>")));
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
        FlexboxLayout linkContainer = findViewById(R.id.link_container);
        for (PageEnum page : WikiFactory.getWikiLinks(pageEnum)){
            // The links heading becomes visible only when the loop runs, that is, when the page
            // has at least one related link.
            findViewById(R.id.text_links).setVisibility(View.VISIBLE);
            TextView link = new TextView(this);
            link.setTextColor(Color.BLUE);
            link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            link.setText(WikiFactory.getWikiTitle(page));
            link.setClickable(true);
            link.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    WikiActivity.this.to(page);
                }
            });
            linkContainer.addView(link);
        }
    }

    public void to(PageEnum target) {
            Intent intent = new Intent(this, WikiActivity.class);
            intent.putExtra("page", target.ordinal());
            startActivity(intent);
    }

    /**
     * Opens the parent page as a new screen, or closes the whole wiki when the page has no parent.
     */
    public void up(View view){
        PageEnum target = WikiFactory.getWikiParent(pageEnum);
        if (target == null){
            close(view);
        } else {
            Intent intent = new Intent(this, WikiActivity.class);
            intent.putExtra("page", target.ordinal());
            startActivity(intent);
        }
    }

    /**
     * Setting the flag before finishing makes each wiki screen underneath finish in turn as it
     * resumes.
     */
    public void close(View view) {
        appstate.setClosingWiki(true);
        finish();
    }
}
