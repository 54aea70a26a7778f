package com.calravel.pra.common;

import android.content.Intent;
import android.net.Uri;

public final class Intents {
    private Intents() {
    }

    /** An ACTION_SEND e-mail; null cc and bcc are left out; the attachment is readable by the receiver. */
    public static Intent email(CharSequence text, String[] to, String[] cc, String[] bcc, String subject, Uri attachment) {
        // message/rfc822 limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, to)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, attachment)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null passed to putExtra would still add the key, so cc and bcc are only added when
        // given.
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, cc);
        if (bcc != null) intent.putExtra(Intent.EXTRA_BCC, bcc);
        return intent;
    }
}
