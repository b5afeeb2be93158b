/*
 * Request codes for Fit permission and sign-in flows, passed by ordinal.
 */
package ZalreZo;

enum FitActionRequestCode {
  INSERT_AND_READ_DATA, UPDATE_AND_READ_DATA, DELETE_DATA,
}
