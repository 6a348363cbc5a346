/*
 * Turns text into clickable, optionally styled ranges based on regex rules. Rules are collected
 * through chained addRule calls. linkify copies the text into a SpannableStringBuilder and puts a
 * PatternSpan on every match of every rule, in the order the rules were added. applyTo replaces a
 * TextView's text with that result and enables link clicks, so a tap passes the matched text to
 * that rule's callback.
 */
package com.tortavik.privateforinstagram;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanLinker {

    ArrayList<PatternRule> patternRules = new ArrayList<PatternRule>();

    // applies all rules to spannable builder and returns result
    public SpannableStringBuilder linkify(CharSequence content) {
        SpannableStringBuilder buffer = new SpannableStringBuilder(content);
        // Each rule scans the whole text, so matches from different rules may overlap, and each of
        // them gets its own span.
        for (PatternRule rule : patternRules) {
            Matcher matcher = rule.pattern.matcher(buffer);
            while (matcher.find()) {

                int start = matcher.start();
                int end = matcher.end();
                // For the rule #\w+ on "hi #cat", the span covers indexes 3 to 7.
                buffer.setSpan(new PatternSpan(rule), start, end, 0);
            }
        }
        return buffer;
    }

    public SpanLinker addRule(Pattern pattern, SpanCallback onClickCallback) {
        // With no style, the span keeps ClickableSpan's default link look.
        addRule(pattern, null, onClickCallback);
        return this;
    }

    public SpanLinker addRule(Pattern pattern, SpanStyle style, SpanCallback onClickCallback) {
        patternRules.add(new PatternRule(pattern, style, onClickCallback));
        return this;
    }

    public void applyTo(TextView tv) {
        tv.setText(linkify(tv.getText()));
        // Without LinkMovementMethod, the TextView would not deliver taps to ClickableSpan
        // objects.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // called with the text of a clicked match
    public static interface SpanCallback {
        public void onMatched(String text);
    }

    public static abstract class SpanStyle {
        abstract void applyStyle(TextPaint tp);
    }

    // internal class holding rule
    public class PatternRule {
        public Pattern pattern;
        public SpanCallback listener;
        public SpanStyle style;

        public PatternRule(Pattern pattern, SpanStyle style, SpanCallback listener) {
            this.pattern = pattern;
            this.style = style;
            this.listener = listener;
        }
    }

    // internal span class that applies styling and has callback
    public class PatternSpan extends ClickableSpan {

        PatternRule rule;

        public PatternSpan(PatternRule rule) {
            this.rule = rule;
        }

        @Override
        public void onClick(View view) {
            if (rule.listener != null) {

                // The bounds are read from the view's current text, so the callback receives the
                // matched substring, for example "#cat".
                Spanned spanned = (Spanned) ((TextView) view).getText();
                int start = spanned.getSpanStart(this);
                int end = spanned.getSpanEnd(this);
                CharSequence text = spanned.subSequence(start, end);
                rule.listener.onMatched(text.toString());
            }
            // Redraws the view after the click.
            view.invalidate();
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // super sets the link colour and underline first, so the rule's style can replace them.
            super.updateDrawState(tp);
            if (rule.style != null) rule.style.applyStyle(tp);
        }
    }
}
