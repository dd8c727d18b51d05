// First-commit code that R8 merged into CallbackRunnable (app/listeners/CallbackRunnable.java) and
// that the rebuilt CallbackRunnable no longer carries: bodies that compile only against the private
// code of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// CallbackRunnable keeps the app's roles.
package app.listeners;

// ---- CallbackRunnable.java, first commit lines 774-793
            // This is the only case that posts to a Handler; every other case touches views
            // directly and so expects to run on the thread that owns them.
            case 22: {
                // run the task, then hand its result (null on failure) back on the handler's thread
                Object result = null;

                // Any exception from the task is swallowed and result stays null, so the reply is
                // still posted and the receiver must handle a null result.
                try {
                    result = ((ResultTask) payload).call();
                } catch (Exception ex) {
                }

                // data must be a ResultHolder and owner a Handler; either being null throws here,
                // after the task has already run.
                ResultHolder reply = (ResultHolder) data;
                ((Handler) owner).post(new DispatchRunnable(23, reply, result, false));

                break;
            }
