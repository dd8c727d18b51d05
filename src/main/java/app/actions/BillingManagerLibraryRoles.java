// First-commit code that R8 merged into BillingManager (app/actions/BillingManager.java) and that
// the rebuilt BillingManager no longer carries: bodies that compile only against the private code
// of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// BillingManager keeps the app's roles.
package app.actions;

// ---- BillingManager.java, first commit lines 4-7
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
// ---- BillingManager.java, first commit lines 9-9
import android.util.Log;
// ---- BillingManager.java, first commit lines 21-22

import g4.x0_2;
// ---- BillingManager.java, first commit lines 66-66
            oc.e config = new oc.e(22);
// ---- BillingManager.java, first commit lines 89-176

        // The client state in field a decides the path: a value of 1 reports that setup is already
        // in progress, 3 reports a closed client, and 0 starts a new bind.
        if (currentClient.a()) {
            com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            currentClient.g(r6.g_2.b(6));
            currentConfig.m(r6.i_2.h);
        } else if (currentClient.a == 1) {
            Log.isLoggable("BillingClient", 5);
            x0_2 result = r6.i_2.c;
            currentClient.f(r6.g_2.a(37, 6, result));
            currentConfig.m(result);
        } else if (currentClient.a == 3) {
            Log.isLoggable("BillingClient", 5);
            x0_2 result = r6.i_2.i;
            currentClient.f(r6.g_2.a(38, 6, result));
            currentConfig.m(result);
        } else {
            // The state is set to 1 before binding and reset to 0 on every failure path, so a
            // later call can try again.
            currentClient.a = 1;
            com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Starting in-app billing setup.");
            currentClient.h = new r6.f_2(currentClient, currentConfig);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> intentServices = currentClient.e_3.getPackageManager().queryIntentServices(serviceIntent, 0);

            // Only a service resolved inside the Play Store package with a class name is bound.
            // Each failure path logs a different reason number before reporting an unavailable
            // result.
            if (intentServices != null && !intentServices.isEmpty()) {
                ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if (!"com.android.vending".equals(packageName) || className == null) {
                        Log.isLoggable("BillingClient", 5);
                        currentClient.a = 0;

                        // Print "Billing service unavailable on device."
                        com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Billing service unavailable on device.");

                        x0_2 unavailableResult = r6.i_2.b;
                        currentClient.f(r6.g_2.a(40, 6, unavailableResult));
                        currentConfig.m(unavailableResult);
                    } else {
                        ComponentName componentName = new ComponentName(packageName, className);
                        Intent bindingIntent = new Intent(serviceIntent);
                        bindingIntent.setComponent(componentName);
                        bindingIntent.putExtra("playBillingLibraryVersion", currentClient.b);

                        // A true result only means the bind started. The connection outcome
                        // arrives later through the connection object set in field h.
                        if (currentClient.e_3.bindService(bindingIntent, currentClient.h, 1)) {
                            com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Service was bonded successfully.");
                        } else {
                            Log.isLoggable("BillingClient", 5);
                            currentClient.a = 0;

                            // Print "Billing service unavailable on device."
                            com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Billing service unavailable on device.");

                            x0_2 unavailableResult = r6.i_2.b;
                            currentClient.f(r6.g_2.a(39, 6, unavailableResult));
                            currentConfig.m(unavailableResult);
                        }
                    }
                } else {
                    currentClient.a = 0;

                    // Print "Billing service unavailable on device."
                    com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Billing service unavailable on device.");

                    x0_2 unavailableResult = r6.i_2.b;
                    currentClient.f(r6.g_2.a(1, 6, unavailableResult));
                    currentConfig.m(unavailableResult);
                }
            } else {
                currentClient.a = 0;

                // Print "Billing service unavailable on device."
                com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Billing service unavailable on device.");

                x0_2 unavailableResult = r6.i_2.b;
                currentClient.f(r6.g_2.a(41, 6, unavailableResult));
                currentConfig.m(unavailableResult);
            }
        }
