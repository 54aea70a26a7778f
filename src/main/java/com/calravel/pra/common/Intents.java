package com.calravel.pra.common;

import android.content.Intent;
import android.net.Uri;

public final class Intents {
    private Intents() {
    }

    /** An ACTION_SEND e-mail; null arguments are left out; the attachment is readable by the receiver. */
    public static Intent email(CharSequence text, String[] to, String[] cc, String[] bcc, String subject, Uri attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        if (to != null) intent.putExtra(Intent.EXTRA_EMAIL, to);
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, cc);
        if (bcc != null) intent.putExtra(Intent.EXTRA_BCC, bcc);
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }
}
