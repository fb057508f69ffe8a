/*
 * Compares two MibeLixDTO entries by subtracting their depths, so lower depths sort first.
 */
package MibeLix.dto;

import java.util.Comparator;

// Orders entries by increasing depth.
final class DepthComparator implements Comparator<MibeLixDTO> {

    @Override
    public int compare(MibeLixDTO trDTO1, MibeLixDTO trDTO2) {
        return (trDTO1.getDepth() - trDTO2.getDepth());
    }
};
