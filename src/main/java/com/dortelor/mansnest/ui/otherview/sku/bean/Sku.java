// Placeholder for the SKU bean written by the shop area; drop at merge.
package com.dortelor.mansnest.ui.otherview.sku.bean;

public class Sku {
}
