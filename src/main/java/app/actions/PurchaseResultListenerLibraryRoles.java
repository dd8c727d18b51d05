// First-commit code that R8 merged into PurchaseResultListener
// (app/actions/PurchaseResultListener.java) and that the rebuilt PurchaseResultListener no longer
// carries: bodies that compile only against the private code of the libraries they came from (the
// libraries, served by the build, provide these roles themselves) and cases that no app code
// constructs. Kept here unchanged, in first-commit order, with the line numbers they had; this file
// stays out of the build (build/excluded/merged-dispatchers.txt) and PurchaseResultListener keeps the app's
// roles.
package app.actions;

// ---- PurchaseResultListener.java, first commit lines 16-16
import g4.x0_2;
// ---- PurchaseResultListener.java, first commit lines 18-18
import java.util.ArrayList;
// ---- PurchaseResultListener.java, first commit lines 101-167
               ArrayList newSkuDetails = new ArrayList<>();
               newSkuDetails.add(currentDetail);
               // The list was just given one item, so the empty and size checks below never fire
               // in this path.
               boolean isEmpty = newSkuDetails.isEmpty();
               if (isEmpty) {
                  throw new IllegalArgumentException("Details of the products must be provided.");
               }
               if (isEmpty) {
                  throw null;
               }
               if (newSkuDetails.contains(null)) {
                  throw new IllegalArgumentException("SKU cannot be null.");
               }

               if (newSkuDetails.size() > 1) {
                  SkuDetails firstDetails = (SkuDetails) newSkuDetails.get(0);
                  String second = firstDetails.a();
                  int count2 = newSkuDetails.size();
                  for (int i2 = 0; i2 < count2; i2++) {
                     SkuDetails skuInArray = (SkuDetails) newSkuDetails.get(i2);
                     boolean third = second.equals("play_pass_subs");
                     if (!third) {
                        String x = skuInArray.a();
                        third = x.equals("play_pass_subs");
                        if (!third) {
                           third = second.equals(skuInArray.a());
                           if (!third) {
                              throw new IllegalArgumentException("SKUs should have the same type.");
                           }
                        }
                     }
                  }
                  String jsonPackage = firstDetails.b.optString("packageName");
                  int count3 = newSkuDetails.size();

                  for (int i3 = 0; i3 < count3; i3++) {
                     SkuDetails skuInArray = (SkuDetails) newSkuDetails.get(i3);
                     String x = skuInArray.a();
                     boolean bx = second.equals("play_pass_subs");
                     if (!bx) {
                        bx = x.equals("play_pass_subs");
                        if (!bx) {
                           bx = jsonPackage.equals(skuInArray.b.optString("packageName"));
                           if (!bx) {
                              throw new IllegalArgumentException("All SKUs must have the same package name.");
                           }
                        }
                     }
                  }
               }

               a7.d_2 d = new a7.d_2();
               boolean z = !isEmpty;
               z = z && !((SkuDetails) newSkuDetails.get(0)).b.optString("packageName").isEmpty();
               d.a = z;
               d.b = memberId;
               // Both values checked are null, so hasOldSku is always 0 and this check never
               // throws.
               int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
               boolean noExternalTransactionId = TextUtils.isEmpty(null);
               if (hasOldSku != 0 && !noExternalTransactionId) {
                  throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
               }
               d.c = new ma.h_2(22);
               d.e = new ArrayList<>(newSkuDetails);
               d.d = com.google.android.gms.internal.play_billing.e.k();
// ---- PurchaseResultListener.java, first commit lines 174-175


