package aadharcard.onlineaadharcarddownload.aadharcarddwonload.util;

// The addresses and the line that the app opens and shares.
public class AppLinks {
    public static final String appPageUrl = "market://details?id=adharcard.onlineaadhaarcarddownload.aadhaarcarddwonload";
    public static final String moreAppsUrl = "market://search?q=aadhaar";
    // Placeholder: the app's own privacy policy page goes here.
    public static final String privacyPolicyUrl = "https://example.com/privacy-policy";
    public static final String appDescription = "Download your Aadhaar, update its details, check its status and find an enrolment centre.";
}
