/*
 * Shows one FAQ article as a frameless dialog whose toolbar carries the topic title and a back
 * arrow that dismisses it. The article and the topic title arrive through the argument Bundle, and
 * the article's HTML body is rendered in a WebView. onCreate applies the chosen theme to the
 * context before the view is inflated, so the colorPrimary tint of the article icon follows that
 * theme.
 */
package faq.ui;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.articles.ViewIds;
import com.eldalix.android.babymonitor3g.R;
import app.articles.model.Article;

public class FaqAnswerFragment extends DialogFragment {
    public Article article;
    public String topicTitle;

    public int style;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Runs after the dialog has been created, so its window attributes exist and can be given
        // the animation style.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.DialogAnimationNext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing main_style argument reads as 0, which falls back to the NoActionbar theme
        // below.
        style = getArguments().getInt("main_style");

        if (style == 0)
            style = R.style.NoActionbar;

        // The theme is set on the context before onCreateView, so the later colorPrimary lookup
        // resolves against the chosen style rather than the host's.
        getContext().setTheme(style);
        setStyle(STYLE_NO_FRAME, style);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        article = (Article) getArguments().getSerializable("article_serialized");
        topicTitle = (String) getArguments().getSerializable("topic_title");
        View view = inflater.inflate(R.layout.fragment_faq_article_answer, container, false);

        Toolbar mToolbar = view.findViewById(ViewIds.toolbar);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mToolbar.setTitle(topicTitle);

        TextView vtitle = view.findViewById(ViewIds.articleTitle);
        vtitle.setText(article.getTitle());

        Drawable article_icon = ((ImageView) view.findViewById(ViewIds.icArticle)).getDrawable();
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // SRC_ATOP keeps the icon's shape while replacing its colour with the resolved primary
        // colour.
        article_icon.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP );

        WebView mWebView = (WebView) view.findViewById(ViewIds.webView);

        mWebView.getSettings().setJavaScriptEnabled(true);

        // Create a client to add some functionality to our webview
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                // Each link is loaded inside this same WebView instead of being handed to another
                // app. Returning true tells the WebView the navigation was handled here.
                webView.loadUrl(url);

                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url)
            {
            }
        });

        // The style block is appended after the article markup, so its body rules apply to the
        // whole article.
        String finalHtml = article.getContent() + "<style>body{padding: 12;\u00a0margin: 0; font-family: 'sans-serif'; font-size: 15px; color: rgba(0,0,0,0.5);}</style>";

        mWebView.loadData(finalHtml, "text/html; charset=UTF-8", null);

        return view;
    }

}
