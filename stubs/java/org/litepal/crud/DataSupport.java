// Placeholder for the LitePal stand-in (org.litepal.crud.DataSupport) written elsewhere; drop at merge.
package org.litepal.crud;

public abstract class DataSupport {
}
