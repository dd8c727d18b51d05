// First-commit code that R8 merged into ListActionConsumer (app/actions/ListActionConsumer.java)
// and that the rebuilt ListActionConsumer no longer carries: bodies that compile only against the
// private code of the libraries they came from (the libraries, served by the build, provide these
// roles themselves) and cases that no app code constructs. Kept here unchanged, in first-commit
// order, with the line numbers they had; this file stays out of the build
// (build/excluded/merged-dispatchers.txt) and ListActionConsumer keeps the app's roles.
package app.actions;

// ---- ListActionConsumer.java, first commit lines 69-106
         case 9:
            ((org.jsoup.parser.i_2) source).d(256);
            break;
         case 10:
            ((org.jsoup.parser.i_2) source).d(512);
            break;
         case 11:
            ((org.jsoup.parser.i_2) source).d(4);
            break;
         case 12:
            ((org.jsoup.parser.i_2) source).d(0);
            break;
         case 13:
            ((org.jsoup.parser.i_2) source).d(4);
            break;
         case 14:
            ((org.jsoup.parser.i_2) source).d(4);
            break;
         case 15:
            ((org.jsoup.parser.i_2) source).d(0);
            break;
         case 16:
            ((org.jsoup.parser.i_2) source).d(256);
            break;
         case 17:
            ((org.jsoup.parser.i_2) source).d(0);
            break;
         case 18:
            ((org.jsoup.parser.i_2) source).d(8);
            break;
         case 19:
            ((org.jsoup.parser.i_2) source).d(2);
            break;
         case 20:
            ((org.jsoup.parser.i_2) source).d(64);
            break;
         default:
            ((org.jsoup.parser.i_2) source).d(128);
