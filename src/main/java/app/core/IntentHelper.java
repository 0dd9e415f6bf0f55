/*
 * Starts screens from a given Context: the in-app privacy page, a mail composer for feedback, a
 * share chooser and the store listing. Feedback falls back to a short toast showing the address
 * when neither of two mail packages is installed.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.hellovpn.unlimitedspeed.R;
import com.dalbevo.vpnfaster.vpnhello.activity.PrivacyActivity;

/**
 * Intent 辅助类，处理隐私政策打开、反馈邮件、分享应用和商店跳转。
 */
public class IntentHelper {

    /**
     * 打开隐私政策页面。
     */
    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("uri", "https://tunnelapp.example/privacy/");
        context.startActivity(intent);
    }

    /**
     * 发送反馈邮件，已安装 Gmail/系统邮件时打开邮件应用，否则回退到 Toast。
     */
    public static void sendFeedbackEmail(Context context) {
        boolean hasGmail = AppUtils.isPackageInstalled(context, "com.google.android.gm");
        boolean hasEmail = AppUtils.isPackageInstalled(context, "com.android.email");
        // Either package is enough, and the SENDTO intent with a mailto URI is then started
        // without checking which app resolves it.
        if (hasEmail || hasGmail) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@tunnelapp.example"));
            intent.putExtra(Intent.EXTRA_EMAIL, "support@tunnelapp.example");
            context.startActivity(intent);
            return;
        }
        // The address is appended directly to the email_us string, so any separator must be part
        // of the string resource.
        Toast.makeText(context, context.getString(R.string.email_us) + "support@tunnelapp.example", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享应用链接。
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.tunnelapp");
        intent.setType("text/plain");
        // The chooser asks the user for a target each time instead of using a remembered default.
        context.startActivity(Intent.createChooser(intent, "Please Choose App"));
    }

    /**
     * 打开 Google Play 商店页面。
     */
    public static void openStorePage(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.tunnelapp");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
