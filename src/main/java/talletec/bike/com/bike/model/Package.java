/*
 * Holds the decoded reply of a package listing: Gson reads the top-level "packages" array into a
 * list of PackageId entries and the "success" key into a string. Each PackageId carries one
 * package's id, duration, month, count, per-package price and total price, all kept as strings as
 * the JSON delivers them, so callers must parse any numbers themselves. The object is filled
 * through the field mappings or setters and read through the getters; nothing here computes or
 * checks a value.
 */
package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Package {

    /**
     * Non-static inner class, so creating an entry directly in code needs an enclosing Package
     * instance, as in pkg.new PackageId().
     */
    public class PackageId {

        /**
         * Total price as text; no arithmetic in this class ties it to per_packages_price or
         * total_packages.
         */
        @SerializedName("package_totalprice")
        public String package_totalprice;

        public String getPackage_totalprice() {
            return package_totalprice;
        }

        public void setPackage_totalprice(String package_totalprice) {
            this.package_totalprice = package_totalprice;
        }

        @SerializedName("package_id")
        public String package_id;

        @SerializedName("package_duration")
        public String package_duration;

        @SerializedName("package_month")
        public String package_month;

        @SerializedName("total_packages")
        public String total_packages;

        @SerializedName("per_packages_price")
        public String per_packages_price;

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public String getPackage_duration() {
            return package_duration;
        }

        public void setPackage_duration(String package_duration) {
            this.package_duration = package_duration;
        }

        public String getPackage_month() {
            return package_month;
        }

        public void setPackage_month(String package_month) {
            this.package_month = package_month;
        }

        public String getTotal_packages() {
            return total_packages;
        }

        public void setTotal_packages(String total_packages) {
            this.total_packages = total_packages;
        }

        public String getPer_packages_price() {
            return per_packages_price;
        }

        public void setPer_packages_price(String per_packages_price) {
            this.per_packages_price = per_packages_price;
        }
    }

    /**
     * Starts as an empty list, so a Package made with new and never filled returns an empty list
     * rather than null; the setter swaps in the caller's list reference.
     */
    @SerializedName("packages")
    private ArrayList<PackageId> packageIds = new ArrayList();


    public  ArrayList<PackageId> getPackageIds() {
        return packageIds;
    }


    public void setPackageIds( ArrayList<PackageId> packageIds) {
        this.packageIds = packageIds;
    }
    /**
     * Read as a string here, while Show_Services_Model and modeldetaile read their "success" key
     * as an int.
     */
    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
