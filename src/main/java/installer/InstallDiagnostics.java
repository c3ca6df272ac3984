/*
 * Receives install result codes with extra data, and a signal for compressed diagnostics.
 */
package installer;

/** Receives the result codes and diagnostics of a profile install. */
public interface InstallDiagnostics {
    void onResultCode(int code, Object data);

    void logDiagnosticCompressed();
}
